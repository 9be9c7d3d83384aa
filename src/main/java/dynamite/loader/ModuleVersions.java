/*
 * Package-private interface with no members, visible only inside dynamite.loader.
 */
package dynamite.loader;

interface ModuleVersions {
}
