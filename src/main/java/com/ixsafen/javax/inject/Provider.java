package com.ixsafen.javax.inject;

/** Provides instances of T (the SDK's relocated copy of the javax.inject type). */
public interface Provider<T> {
  T get();
}
