/*
 * A bottom sheet with a navigation menu whose six link items each open one URL from the sheet's
 * VKVideo in an external viewer through an ACTION_VIEW intent. The menu listener is installed in
 * onActivityCreated, and only when a video has been set by then. Every item tap dismisses the
 * sheet afterwards, including taps on items that have no link case.
 */
package ua.solmemex.vkxreborn.dialogs.video;

import ua.solmemex.vkx.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.material.navigation.NavigationView;

import ua.solmemex.vkapi2.objects.video.VKVideo;
import ua.solmemex.vkxreborn.dialogs.base.ModernFloatingBottomSheet;

import kotlin.jvm.internal.Intrinsics;

public final class VideoBottomSheet extends ModernFloatingBottomSheet {
    /**
     * Must be assigned before onActivityCreated runs; if it is null then, no item listener is
     * installed at all.
     */
    public VKVideo video;

    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View rootView = this.getView();
        // onActivityCreated follows onCreateView, so a missing root view means nothing was
        // inflated; throw null raises a NullPointerException.
        if (rootView == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            NavigationView nv = (NavigationView) rootView.findViewById(R.id.sheet_menu);
            // The field is checked here only to decide whether to install the listener; each case
            // below reads it again at tap time.
            if (this.video != null) {
                nv.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public final boolean onNavigationItemSelected(MenuItem item) {
                        // Each menu entry opens one of the video's links
                        switch (item.getItemId()) {
                            case R.id.video_link_1:
                                // Read when the item is tapped, not when the listener was set, so
                                // a video assigned later is used; if the field was cleared
                                // meanwhile, a NullPointerException is thrown.
                                VKVideo currentVideo = VideoBottomSheet.this.video;
                                if (currentVideo == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }

                                // A null link is passed through, and openLink turns it into a
                                // no-op.
                                VideoBottomSheet.this.openLink(currentVideo.links.firstLink);
                                break;
                            case R.id.video_link_2:
                                currentVideo = VideoBottomSheet.this.video;
                                if (currentVideo == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }

                                VideoBottomSheet.this.openLink(currentVideo.links.secondLink);
                                break;
                            case R.id.video_link_3:
                                currentVideo = VideoBottomSheet.this.video;
                                if (currentVideo == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }

                                VideoBottomSheet.this.openLink(currentVideo.links.thirdLink);
                                break;
                            case R.id.video_link_4:
                                currentVideo = VideoBottomSheet.this.video;
                                if (currentVideo == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }

                                VideoBottomSheet.this.openLink(currentVideo.links.fourthLink);
                                break;
                            case R.id.video_link_5:
                                currentVideo = VideoBottomSheet.this.video;
                                if (currentVideo == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }

                                VideoBottomSheet.this.openLink(currentVideo.links.fifthLink);
                                break;
                            case R.id.video_link_6:
                                currentVideo = VideoBottomSheet.this.video;
                                if (currentVideo == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }

                                VideoBottomSheet.this.openLink(currentVideo.links.sixthLink);
                                break;
                            // Any item id outside the six link ids shows a short toast instead of
                            // opening a link.
                            default:
                                Toast.makeText(VideoBottomSheet.this.getContext(), (CharSequence) "\u0415\u0449\u0435 \u043d\u0435 \u0440\u0435\u0430\u043b\u0438\u0437\u043e\u0432\u0430\u043d\u043e!", Toast.LENGTH_SHORT).show();
                        }

                        // Reached after every branch, so the sheet closes whether or not a link
                        // was opened.
                        VideoBottomSheet.this.dismiss();
                        // Returning true reports the item as handled.
                        return true;
                    }
                });
            }

        }
    }

    /**
     * Does nothing if the link is null or the sheet has no context, for example after it is
     * detached. Otherwise it parses the string as a URI and starts an ACTION_VIEW activity. If no
     * installed app can handle the URI, startActivity throws ActivityNotFoundException.
     */
    public final void openLink(String link) {
        if (link != null) {
            Context context = getContext();
            if (context != null) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
                context.startActivity(intent);
            }

        }
    }

    @Override
    public void onReady() {

    }

    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The sheet_menu NavigationView that onActivityCreated looks up comes from this layout.
        return inflater.inflate(R.layout.sheet_video, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
