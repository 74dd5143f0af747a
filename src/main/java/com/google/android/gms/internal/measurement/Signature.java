/*
 * Holds two int lists (zze, zzf) and two object lists (zzg of startapp, zzh of inmobi), with size,
 * get and bulk-add accessors. Every add or remove first checks the list's isMutable flag. When the
 * flag is false, it swaps in the result of private_.mopub for int lists or private_.admob for
 * object lists before changing anything. Clearing points the field back at the shared EMPTY list
 * instead of emptying it. Mutators are static and take the target instance. One default instance,
 * registered with private_.purchase, is returned by applovin and subs.
 */
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

import unnamed.IntElementArrayList;
import unnamed.IntElementList;
import unnamed.MeasurementBuilder;
import unnamed.MeasurementSchemaInfo;
import unnamed.MutableFlagList;
import unnamed.ObjectElementArrayList;
import unnamed.ObjectElementList;

public final class Signature extends private_ {

    private ObjectElementList zzg;
    private IntElementList zze;
    private IntElementList zzf;
    private ObjectElementList zzh;
    private static final Signature zza;

    // Returns the object belonging to the requested method ordinal.
    @Override
    public final Object billing(
            int method) {
        Object result;
        // Method 1 gives the byte 1, 3 a schema listing the startapp and inmobi element classes, 4
        // a new instance, 5 a builder and 6 the default instance. Any other value gives null.
        switch (method - 1) {
            case 0: {
                result = (byte) 1;
                break;
            }
            case 2: {
                result = new MeasurementSchemaInfo(Signature.zza,
                        "", new Object[]{"", "", "", startapp.class, "", inmobi.class});
                break;
            }
            case 3: {
                result = new Signature();
                break;
            }
            case 4: {
                result = new MeasurementBuilder();
                break;
            }
            case 5: {
                result = Signature.zza;
                break;
            }
            default: {
                result = null;
            }
        }
        return result;
    }

    public Signature() {
        super();
        // All four lists start as the shared EMPTY lists, which is why each write path checks
        // isMutable first and may replace the list before writing.
        this.zze = IntElementArrayList.EMPTY;
        this.zzg = ObjectElementArrayList.EMPTY;
        this.zzf = IntElementArrayList.EMPTY;
        this.zzh = ObjectElementArrayList.EMPTY;
    }

    public final int crashlytics() {
        // Reads the size field directly through a cast, so zze must be an IntElementArrayList; any
        // other IntElementList type throws ClassCastException.
        return ((IntElementArrayList) this.zze).size;
    }

    public static void signatures(Signature signature, List list) {
        IntElementList current = signature.zze;
        // The list is replaced only when isMutable is false; a list already marked mutable is
        // passed on unchanged.
        if (!((MutableFlagList) current).isMutable) {
            signature.zze = private_.mopub(current);
        }
        loadAd.isVip(list, signature.zze);
    }

    public static void ads(Signature signature) {
        // Replaces the reference rather than clearing in place, so anyone still holding the old
        // list keeps its contents.
        signature.zze = IntElementArrayList.EMPTY;
    }

    public static void subscription(Signature signature, int index) {
        // const__2 may swap zzg for the list returned by private_.admob, so the removal acts on
        // that list rather than the shared EMPTY one.
        signature.const__2();
        signature.zzg.remove(index);
    }

    public final ObjectElementList metrica() {
        return this.zzg;
    }

    public final startapp premium(int index) {
        return (startapp) this.zzg.get(index);
    }

    public static Signature applovin() {
        return Signature.zza;
    }

    public static Signature subs() {
        return Signature.zza;
    }

    public static MeasurementBuilder vip() {
        // Depends on the inherited no-argument remoteconfig returning a MeasurementBuilder; the
        // result is cast with no check.
        return (MeasurementBuilder) Signature.zza.remoteconfig();
    }

    /**
     * Shared copy-on-write step for zzg, called by subscription and loadAd before they change the
     * list.
     */
    public final void const__2() {
        ObjectElementList current = this.zzg;
        if (!((MutableFlagList) current).isMutable) {
            this.zzg = private_.admob(current);
        }
    }

    public final int startapp() {
        return this.zzh.size();
    }

    public static void switch__2(Signature signature) {
        signature.zzh = ObjectElementArrayList.EMPTY;
    }

    public final int tapsense() {
        return ((IntElementArrayList) this.zzf).size;
    }

    public static void ad(Signature signature, List list) {
        IntElementList current = signature.zzf;
        // Same check as in signatures, but applied to zzf.
        if (!((MutableFlagList) current).isMutable) {
            signature.zzf = private_.mopub(current);
        }
        loadAd.isVip(list, signature.zzf);
    }

    public final ObjectElementList inmobi() {
        return this.zzh;
    }

    public final inmobi appmetrica(int index) {
        return (inmobi) this.zzh.get(index);
    }

    public final int pro() {
        return this.zzg.size();
    }

    public static void private__2(Signature signature, List list) {
        ObjectElementList current = signature.zzh;
        if (!((MutableFlagList) current).isMutable) {
            signature.zzh = private_.admob(current);
        }
        loadAd.isVip(list, signature.zzh);
    }

    public static void super__2(Signature signature, int index) {
        ObjectElementList current = signature.zzh;
        // zzh has no helper like const__2, so the isMutable check is repeated inline before the
        // removal.
        if (!((MutableFlagList) current).isMutable) {
            signature.zzh = private_.admob(current);
        }
        signature.zzh.remove(index);
    }

    public static void amazon(Signature signature) {
        signature.zzg = ObjectElementArrayList.EMPTY;
    }

    public static void yandex(Signature signature) {
        signature.zzf = IntElementArrayList.EMPTY;
    }

    public final List isPro() {
        return this.zze;
    }

    public final List Signature() {
        return this.zzf;
    }

    /**
     * Unlike the other bulk adds, this one takes an ArrayList and reuses const__2 instead of an
     * inline check.
     */
    public static void loadAd(Signature signature, ArrayList list) {
        signature.const__2();
        loadAd.isVip(list, signature.zzg);
    }

    static {
        // Creation comes before registration so private_.purchase receives a fully constructed
        // default instance.
        zza = new Signature();
        private_.purchase(Signature.class, zza);
    }
}
