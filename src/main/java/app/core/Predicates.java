/*
 * String predicate interface. Its holder exposes two shared lambdas, one matching every key and
 * one matching none. Both ignore the key, so even null gets a fixed answer.
 */
package app.core;

public interface Predicates {
	/**
	 * As an interface field this is implicitly public static final, and points at the single
	 * PredicateHolder.
	 */
	PredicateHolder holder = PredicateHolder.instance;

	public boolean matches(String key);

	final class PredicateHolder {
		static final PredicateHolder instance = new PredicateHolder();

		private static final Predicates alwaysTrue = (key) -> returnTrue(key);
		private static final Predicates alwaysFalse = (key) -> returnFalse(key);
		private static final boolean returnFalse(String key) {
			return false;
		}
		private static final boolean returnTrue(String key) {
			return true;
		}

		/**
		 * Private, so the static instance stays the only PredicateHolder.
		 */
		private PredicateHolder() {}

		public final Predicates getAlwaysFalse() {
			return alwaysFalse;
		}

		public final Predicates getAlwaysTrue() {
			return alwaysTrue;
		}
	}
}
