package com.ixsafen.dagger;

/** Injects dependencies into the fields and methods of an instance (the SDK's relocated copy of the dagger type). */
public interface MembersInjector<T> {
  void injectMembers(T instance);
}
