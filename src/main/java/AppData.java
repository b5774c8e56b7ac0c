/**
 * Static song name and title arrays plus four int index and paging fields, shared program-wide.
 */
public final class AppData {
   static String[] songNames;
   static String[] songTitles;
   public static int currentIndex;
   public static int selectedIndex;
   public static int scrollLimit;
   public static int pageSize;
}
