package sdk.compat;

// The implementation for SDK levels below 34.
public final class LegacyProvider implements PlatformProvider {}
