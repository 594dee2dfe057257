package app.content

/**
 * Marks the fragment that hosts a watchlist adapter; ItemClickListener opens the item from it.
 */
interface WatchlistCallback
