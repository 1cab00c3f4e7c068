/*
 * BaseExtension subclass with no members; all behaviour comes from BaseExtension.
 */
package unnamed;

public final class FallbackExtension extends BaseExtension {
}
