package unnamed

/** Whether a profile has podcast episodes: the first of them, as EpisodesLoader loads them. */
class ProfileLoader : EpisodesLoader()
