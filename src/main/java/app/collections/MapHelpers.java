package app.collections;

/**
 * Base of the map facade.
 */
class MapHelpers {
}
