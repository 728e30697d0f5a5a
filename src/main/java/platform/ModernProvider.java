package platform;

import sdk.compat.PlatformProvider;

// The implementation for SDK 34 and up, and for an unknown level.
public final class ModernProvider implements PlatformProvider {}
