package com.cyrezo.fora.cache;

// Marker interface
public interface Store extends IoHelper {
}
