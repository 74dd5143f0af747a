package unnamed;

import java.util.List;

import ua.solmemex.vkapi2.objects.music.CachedSearchQuery;

/** DAO of the search history's queries table (SearchHistoryDatabase.purchase()). */
public interface lu656u64bu6e3 {
  long insert(CachedSearchQuery query);

  List<CachedSearchQuery> getAll();

  void clear();
}
