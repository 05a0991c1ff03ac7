/*
 * Three outcome types, ShouldOpenSettings, Successful and Unsuccessful, share the ResultState
 * interface, so a caller can tell them apart by type. Each exposes one INSTANCE. Its equals treats
 * any object of the same class as equal, so an extra instance built with the implicit public
 * constructor still equals INSTANCE. hashCode returns a fixed number per class, which keeps equal
 * instances hashing alike, and toString returns the bare class name.
 */
package app.result;

public interface ResultState {
   public static final class ShouldOpenSettings implements ResultState {
      public static final ShouldOpenSettings INSTANCE = new ShouldOpenSettings();

      @Override
      public final boolean equals(Object other) {
         // The identity check comes first; after that, the instanceof test alone decides, and a
         // null argument fails it and yields false.
         if (this == other) {
            return true;
         } else if (!(other instanceof ResultState.ShouldOpenSettings)) {
            return false;
         } else {
            return true;
         }
      }

      @Override
      public final int hashCode() {
         // The value is constant, so every instance of this class, being equal under equals, has
         // the same hash.
         return -966903047;
      }

      @Override
      public final String toString() {
         return "ShouldOpenSettings";
      }
   }

   public static final class Successful implements ResultState {
      public static final Successful INSTANCE = new Successful();

      @Override
      public final boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ResultState.Successful)) {
            return false;
         } else {
            return true;
         }
      }

      @Override
      public final int hashCode() {
         return 1060584627;
      }

      @Override
      public final String toString() {
         return "Successful";
      }
   }

   public static final class Unsuccessful implements ResultState {
      public static final Unsuccessful INSTANCE = new Unsuccessful();

      @Override
      public final boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ResultState.Unsuccessful)) {
            return false;
         } else {
            return true;
         }
      }

      @Override
      public final int hashCode() {
         return -946831924;
      }

      @Override
      public final String toString() {
         return "Unsuccessful";
      }
   }
}
