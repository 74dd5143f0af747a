package ua.solmemex.vkxreborn.fragments.preferences;

import ua.solmemex.vkx.R;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ua.solmemex.vkx.VKXApplication;
import ua.solmemex.vkx.fragments.impl.RootFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;
import unnamed.FragmentCallbacks;
import unnamed.LicenseViewHolder;
import kotlin.io.TextStreamsKt;
import kotlin.text.StringsKt;

public final class LicensesFragment extends RootFragment implements FragmentCallbacks {
   public final ArrayList<LicensesFragment.License> licenses = new ArrayList<>();
   /**
    * Read only when onCreateView builds the content frame, so a later change does not move a view
    * already built.
    */
   public int topPadding;
   public boolean loaded;

   public LicensesFragment() {
      BufferedReader reader;
      try {
         InputStream stream = VKXApplication.Companion.getAppContext().getAssets().open("licenses.json");
         InputStreamReader streamReader = new InputStreamReader(stream, Charsets.UTF_8);
         // Wraps the reader in a buffer unless it already is one
         if ((Object) streamReader instanceof BufferedReader) {
            reader = (BufferedReader) (Object) streamReader;
         } else {
            reader = new BufferedReader(streamReader, 8192);
         }
      } catch (Exception e) {
         e.printStackTrace();
         return;
      }

      String json;
      try {
         json = TextStreamsKt.readText(reader);
      } catch (Throwable readError) {
         // The reader is closed before the read failure is rethrown, so the stream does not stay
         // open; an exception landing in the catch below is printed and loading stops with no
         // licenses.
         try {
            CloseableKt.closeFinally(reader, readError);
            throw readError;
         } catch (Exception e) {
            e.printStackTrace();
            return;
         }
      }

      try {
         // The reader is closed once the text is in memory, before any parsing starts.
         CloseableKt.closeFinally(reader, null);
         JSONObject root = new JSONObject(json);
         JSONObject templates = root.getJSONObject("templates");
         JSONArray entries = root.getJSONArray("licenses");
         int count = entries.length();

         for (int i = 0; i < count; ++i) {
            License license = new License();
            JSONObject entry = entries.getJSONObject(i);
            license.name = entry.getString("name");
            license.text = StringsKt.replace(templates.getString(entry.getString("template")), "%copyright%", entry.getString("copyright"), false);
            this.licenses.add(license);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onFirstShow() {
      this.loaded = true;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_root, group, false);
      if (view == null) {
         Intrinsics.throwNpe();
         throw null;
      } else {
         Context context = this.getContext();
         if (context == null) {
            Intrinsics.throwNpe();
            throw null;
         } else {
            // The root is painted with the theme's windowBackground colour, falling back to 0 when
            // the attribute gives no colour, and the TypedArray is recycled once read.
            android.content.res.TypedArray background = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            view.setBackgroundColor(background.getColor(0, 0));
            background.recycle();
            FrameLayout frame = (FrameLayout) view.findViewById(R.id.root_content);
            frame.setPadding(0, this.topPadding, 0, 0);
            RecyclerView list = new RecyclerView(inflater.getContext());
            list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            // One row per license, each showing its name and its filled-in text.
            list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
               @Override
               public int getItemCount() {
                  return LicensesFragment.this.licenses.size();
               }

               @Override
               public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                  License license = LicensesFragment.this.licenses.get(position);
                  ((TextView) holder.itemView.findViewById(R.id.license_name)).setText(license.name);
                  ((TextView) holder.itemView.findViewById(R.id.license_text)).setText(license.text);
               }

               @Override
               public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                  View itemView = LayoutInflater.from(LicensesFragment.this.requireContext()).inflate(R.layout.item_license, parent, false);
                  return new LicenseViewHolder(itemView, itemView);
               }
            });
            frame.addView(list);
            return view;
         }
      }
   }

   @Override
   public void onTabSelected(int position) {
   }

   @Override
   public void setTopPadding(int topPadding) {
      this.topPadding = topPadding;
   }

   public final class License {
      public String text;
      public String name;
   }
}
