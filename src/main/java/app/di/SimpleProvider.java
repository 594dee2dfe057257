package app.di;

/**
 * Every get() call builds a new i5.g_2, and this class keeps no state of its own.
 */
public final class SimpleProvider implements K5.a_2 {
  @Override
  public final Object get() {
    return new i5.g_2();
  }
}
