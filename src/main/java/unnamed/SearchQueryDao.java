package unnamed;

import java.util.List;

import ua.solmemex.vkapi2.objects.music.CachedSearchQuery;

/** DAO of the search history's queries table (SearchHistoryDatabase.trackDao()). */
public interface SearchQueryDao {
  long insert(CachedSearchQuery query);

  List<CachedSearchQuery> getAll();

  void clear();
}
