/*
 * Describes one API request that carries a script in its "code" parameter and the typed result
 * that request decodes into. The script lists the audio catalog sections and then loads up to two
 * of them with their blocks. The constructor fixes the prefix and name that the two overrides
 * return, and passes the ComboCatalog type to the superclass. That reply is read through the
 * generated adapters, which require explore and leave recomms optional.
 */
package ua.solmemex.vkapi2.methods.audio.catalog;

import com.squareup.moshi.JsonClass;
import java.util.Objects;

import ua.solmemex.catalogkit.objects.Catalog2Response;

import unnamed.ApiMethod;
import unnamed.JsonUtils;

public final class GetComboCatalog extends ApiMethod<GetComboCatalog.ComboCatalog> {
    public final String prefix;
    public final String name;

    /**
     * The script picks sections by count. With exactly two sections, index 1 becomes explore and
     * no recomms key is returned; otherwise index 1 is recomms and index 2 is explore. The first
     * listing asks for no blocks (need_blocks 0), while each getSection call asks for them
     * (need_blocks 1).
     */
    public GetComboCatalog() {
        super(ComboCatalog.class);
        prefix = "execute";
        // The name is empty, and methodName returns it unchanged.
        name = "";
        // VKScript: loads the audio catalog sections, then the "explore" section and, when present, the "recomms" one
        param("code", "var catalogs = API.catalog.getAudio({\"need_blocks\": 0}).catalog.sections;" +
                "if (catalogs.length == 2) {" +
                "return {\"explore\": {\"title\": catalogs[1].title, \"catalog\": API.catalog.getSection({\"need_blocks\": 1, \"section_id\": catalogs[1].id})}};" +
                "}; " +
                "return {\"recomms\": {\"title\": catalogs[1].title," +
                "\"catalog\": API.catalog.getSection({\"need_blocks\": 1," +
                "\"section_id\": catalogs[1].id})}, \"explore\": {\"title\": catalogs[2].title," +
                "\"catalog\": API.catalog.getSection({\"need_blocks\": 1," +
                "\"section_id\": catalogs[2].id})}};");
    }

    @Override
    public String methodPrefix() {
        return prefix;
    }

    @Override
    public String methodName() {
        return name;
    }

    /**
     * When built by its adapter, explore is always non-null; recomms stays null when the script
     * returned only explore. The constructor takes explore first and recomms second.
     */
    @JsonClass(generateAdapter = true) public static final class ComboCatalog {
        public final ComboCatalogEntry explore;
        public final ComboCatalogEntry recomms;

        public ComboCatalog(ComboCatalogEntry comboCatalogEntry, ComboCatalogEntry comboCatalogEntry2) {
            explore = comboCatalogEntry;
            recomms = comboCatalogEntry2;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if ((obj instanceof ComboCatalog)) {
                ComboCatalog comboCatalog = (ComboCatalog) obj;
                // Objects.equals treats two null recomms as equal, so replies that both lack
                // recomms can still match.
                if (Objects.equals(explore, comboCatalog.explore) && Objects.equals(recomms, comboCatalog.recomms)) {
                    return true;
                }
            }
            return false;
        }

        public int hashCode() {
            // Example: an explore hash of 7 and a null recomms give 7 * 31 + 0 = 217.
            int hashCode = ((explore != null ? explore.hashCode() : 0) * 31) + (recomms != null ? recomms.hashCode() : 0);
            return hashCode;
        }

        public String toString() {
            return JsonUtils.builder("ComboCatalog(explore=").append(explore).append(", recomms=").append(recomms).append(")").toString();
        }
    }

    /**
     * Pairs a section title with the catalog loaded for that section. The constructor takes title
     * first, unlike the order in which the fields are declared.
     */
    @JsonClass(generateAdapter = true) public static final class ComboCatalogEntry {
        public final Catalog2Response catalog;
        public final String title;

        public ComboCatalogEntry(String str, Catalog2Response catalog2Response) {
            title = str;
            catalog = catalog2Response;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if ((obj instanceof ComboCatalogEntry)) {
                ComboCatalogEntry comboCatalogEntry = (ComboCatalogEntry) obj;
                if (Objects.equals(title, comboCatalogEntry.title) && Objects.equals(catalog, comboCatalogEntry.catalog)) {
                    return true;
                }
            }
            return false;
        }

        public int hashCode() {
            // Uses the same 31-based formula as ComboCatalog, with title in the leading position.
            int hashCode = ((title != null ? title.hashCode() : 0) * 31) + (catalog != null ? catalog.hashCode() : 0);
            return hashCode;
        }

        public String toString() {
            return JsonUtils.builder("ComboCatalogEntry(title=").append(title).append(", catalog=").append(catalog).append(")").toString();
        }
    }
}
