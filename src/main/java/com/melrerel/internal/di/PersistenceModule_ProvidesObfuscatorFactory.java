package com.melrerel.internal.di;

import com.melrerel.internal.persistence.Obfuscator;

import java.util.Objects;

import dagger.internal.Factory;

public final class PersistenceModule_ProvidesObfuscatorFactory
    implements Factory<Obfuscator<String>> {
  private final PersistenceModule module;
  public PersistenceModule_ProvidesObfuscatorFactory(PersistenceModule module) {
    this.module = module;
  }

  @Override
  public Obfuscator<String> get() {
    // Needs no providers, because the module method takes no arguments.
    return providesObfuscator(module);
  }

  public static PersistenceModule_ProvidesObfuscatorFactory create(PersistenceModule module) {
    return new PersistenceModule_ProvidesObfuscatorFactory(module);
  }

  public static Obfuscator<String> providesObfuscator(PersistenceModule instance) {
    // If the module returns null, this throws instead of passing null to the serializer that
    // depends on this binding.
    return Objects.requireNonNull(instance.providesObfuscator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
