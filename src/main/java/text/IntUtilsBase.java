package text;

/**
 * Base of the int facade.
 */
class IntUtilsBase {
}
