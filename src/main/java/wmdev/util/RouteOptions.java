package wmdev.util;

/**
 * The options a navigation was started with, handed on as they are.
 */
public class RouteOptions {
}
