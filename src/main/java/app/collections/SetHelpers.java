package app.collections;

/**
 * Base of the set facade.
 */
class SetHelpers {
}
