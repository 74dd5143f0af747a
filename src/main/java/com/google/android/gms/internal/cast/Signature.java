/*
 * Defines a message type whose only behaviour is the ordinal dispatch in remoteconfig. A single
 * shared default instance is created in the static block, registered with goto_.mopub, and
 * returned both by pro() and by the dispatch. Besides the constructor defaults for zzf and zzk,
 * the private fields are not read or written here.
 */
package com.google.android.gms.internal.cast;

import unnamed.ElementArrayList;
import unnamed.ElementList;
import unnamed.FieldValidator;
import unnamed.InstanceParser;
import unnamed.MessageBuilder;
import unnamed.MessageParser;
import unnamed.SchemaInfo;

public final class Signature extends goto_ {
    private boolean zzg;
    private int zze;
    private boolean zzh;
    private boolean zzj;
    private String zzf;
    private long zzl;
    private ElementList zzk;
    private return_ zzi;
    private static final Signature zzd;
    private static final MessageParser zzb;

    // Returns the object belonging to the requested method ordinal.
    @Override
    public final Object remoteconfig(goto_ other, int method) {
        Object result;
        // Ordinals are 1-based once the 1 is subtracted. Method 1 gives the byte 1, 3 a SchemaInfo
        // over the default instance, 4 a fresh instance, 5 a MessageBuilder and 6 the default
        // instance. Method 2 and every other value fall through to null.
        switch (method - 1) {
            case 0: {
                result = (byte) 1;
                break;
            }
            case 2: {
                Signature defaultInstance = zzd;
                result = new SchemaInfo(defaultInstance, "", new Object[]{"", "", "", "", "", "", FieldValidator.INSTANCE, "", ""});
                break;
            }
            case 3: {
                result = new Signature();
                break;
            }
            case 4: {
                result = new MessageBuilder(16, 0);
                break;
            }
            case 5: {
                result = zzd;
                break;
            }
            default: {
                result = null;
            }
        }
        return result;
    }

    static {
        // The default instance is built before goto_.mopub registers it, so registration always
        // sees a non-null object.
        zzb = new InstanceParser(null);
        zzd = new Signature();
        goto_.mopub(Signature.class, zzd);
    }

    public Signature() {
        // String and list fields start as empty values rather than null, so readers need no null
        // check.
        this.zzf = "";
        this.zzk = ElementArrayList.EMPTY;
    }

    public static Signature pro() {
        return Signature.zzd;
    }
}
