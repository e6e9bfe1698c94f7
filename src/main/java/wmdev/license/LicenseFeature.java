/*
 * Features a licence can cover, as passed to LicenseManager.isLicensed.
 */
package wmdev.license;

public enum LicenseFeature {
    MAPS
}
