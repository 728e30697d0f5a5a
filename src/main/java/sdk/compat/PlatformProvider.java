/*
 * Empty marker interface; LegacyProvider implements it for SDK levels below 34.
 */
package sdk.compat;

public interface PlatformProvider {}
