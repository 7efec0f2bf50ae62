/*
 * Holds shared static data for a Bible reader. This includes a fixed table of 73 books, split into
 * old and new sets, and the preference key strings and audio folder names. It also keeps a few
 * mutable static values, such as the current book titles and chapter count, that any caller can
 * set and read. Helper methods turn a book index or an API title into a two-digit folder name,
 * tell whether the local hour counts as night, and check whether every verse on a page has a
 * bookmark. The static setters write one shared slot with no synchronization, so the last writer
 * wins.
 */
package com.pelvatro.dataModels;

import com.pelvatro.api.MyApplication;
import com.pelvatro.catholicbible.R;
import com.pelvatro.quiz.models.PackageLanguage;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class Constants {
    public static final int RATING_POPUP_MAX_VISIT=5;
    public static final String AKUAPEMTWIAUDIOFOLDER="AKUAPEMTWI";
    public static final String ASANTETWIAUDIOFOLDER="ASANTETWI";
    public static final String KJVAUDIOFOLDER="KJV";
    public static final String NIVAUDIOFOLDER="NIV";

    public static String YES = "yes";
    public static String audiosFolderName = "audios";
    public static final String VersionCheckPreferenceKey = "currentVersion";
    public static final String SettingsTwiOnly = "Twi Only";
    public static final String SettingsEnglishOnly = "English Only";
    public static String bookTitleEnglishKey = "bookTitleEnglishKey";
    public static String bookTitleTwiKey = "bookTitleTwiKey";
    public static String bookNumberOfChaptersKey = "bookNumberOfChaptersKey";
    public static String numberOfChaptersKey = "numberOfChaptersKey";
    private static  String apiUrl = "https://service.example/api/";
    public static final String themeSettingsWidget = "themeSettingsWidget";
    public static final String englishVersionWidgetDisplay = "englishVersionWidget";
    public static final String languageSettingsWidget = "languageSettingsWidget";
    // books
    public static final Book[] allBooks = {
            new Book(1,"Genesis","Genesis",50,"Moses"),
            new Book(2,"Exodus","Exodus",40,"Moses"),
            new Book(3,"Leviticus","Leviticus",27,"Moses"),
            new Book(4,"Numbers","Numbers",36,"Moses"),
            new Book(5,"Deuteronomy","Deuteronomy",34,"Moses"),
            new Book(6,"Joshua","Joshua",24,"Joshua"),
            new Book(7,"Judges","Judges",21,"Samuel, Nathan, Gad"),
            new Book(8,"Ruth","Ruth",4,"Samuel, Nathan, Gad"),
            new Book(9,"1 Samuel","1 Samuel",31,"Samuel, Nathan, Gad"),
            new Book(10,"2 Samuel","2 Samuel",24,"Samuel, Nathan, Gad"),
            new Book(11,"1 Kings","1 Kings",22,"Jeremiah"),
            new Book(12,"2 Kings","2 Kings",25,"Jeremiah"),
            new Book(13,"1 Chronicles","1 Chronicles",29,"Ezra"),
            new Book(14,"2 Chronicles","2 Chronicles",36,"Ezra"),
            new Book(15,"Ezra","Ezra",10,"Ezra"),
            new Book(16,"Nehemiah","Nehemiah",13,"Nehemiah, Ezra"),
            new Book(17,"Tobit","Tobit",14,"--"),
            new Book(18,"Judith","Judith",16,""),
            new Book(19,"Esther","Ester",10,"Mordecai"),
            new Book(20,"Job","Job",42,"Moses"),
            new Book(21,"Psalms","Psalms",150,"David"),
            new Book(22,"1 Maccabees","1 Maccabees",16,"--"),
            new Book(23,"2 Maccabees","2 Maccabees",15,"--"),
            new Book(24,"Proverbs","Proverbs",31,"Solomon"),
            new Book(25,"Ecclesiastes","Ecclesiastes",12,"Solomon"),
            new Book(26,"Song of Songs","Song of Songs",8,"Solomon"),
            new Book(27,"Wisdom of Solomon","Wisdom of Solomon",19,"Solomon"),
            new Book(28,"Ecclesiasticus","Ecclesiasticus",51,""),
            new Book(29,"Isaiah","Isaiah",66,"Isaiah"),
            new Book(30,"Jeremiah","Jeremiah",52,"Jeremiah"),
            new Book(31,"Lamentations","Lamentations",5,"Jeremiah"),
            new Book(32,"Baruch","Baruch",6,"Baruch"),
            new Book(33,"Ezekiel","Ezekiel",48,"Ezekiel"),
            new Book(34,"Daniel","Daniel",12,"Daniel"),
            new Book(35,"Hosea","Hosea",14,"Hosea"),
            new Book(36,"Joel","Joel",3,"Joel"),
            new Book(37,"Amos","Amos",9,"Amos"),
            new Book(38,"Obadiah","Obadiah",1,"Obadiah"),
            new Book(39,"Jonah","Jonah",4,"Jonah"),
            new Book(40,"Micah","Micah",7,"Micah"),
            new Book(41,"Nahum","Nahum",3,"Nahum"),
            new Book(42,"Habakkuk","Habakkuk",3,"Habakkuk"),
            new Book(43,"Zephaniah","Zephaniah",3,"Zephaniah"),
            new Book(44,"Haggai","Haggai",2,"Haggai"),
            new Book(45,"Zechariah","Zechariah",14,"Zechariah"),
            new Book(46,"Malachi","Malachi",4,"Malachi"),
            new Book(47,"Matthew","Matthew",28,"Matthew"),
            new Book(48,"Mark","Mark",16,"John Mark"),
            new Book(49,"Luke","Luke",24,"Luke"),
            new Book(50,"John","John",21,"John, the Apostle"),
            new Book(51,"Acts","Acts",28,"Luke"),
            new Book(52,"Romans","Romans",16,"Paul"),
            new Book(53,"1 Corinthians","1 Corinthians",16,"Paul"),
            new Book(54,"2 Corinthians","2 Corinthians",13,"Paul"),
            new Book(55,"Galatians","Galatians",6,"Paul"),
            new Book(56,"Ephesians","Ephesians",6,"Paul"),
            new Book(57,"Philippians","Philippians",4,"Paul"),
            new Book(58,"Colossians","Colossians",4,"Paul"),
            new Book(59,"1 Thessalonians","1 Thessalonians",5,"Paul"),
            new Book(60,"2 Thessalonians","2 Thessalonians",3,"Paul"),
            new Book(61,"1 Timothy","1 Timothy",6,"Paul"),
            new Book(62,"2 Timothy","2 Timothy",4,"Paul"),
            new Book(63,"Titus","Titus",3,"Paul"),
            new Book(64,"Philemon","Philemon",1,"Paul"),
            new Book(65,"Hebrews","Hebrews",13,"Paul, Luke, Barnabas, Apollos"),
            new Book(66,"James","James",5,"James"),
            new Book(67,"1 Peter","1 Peter",5,"Peter"),
            new Book(68,"2 Peter","2 Peter",3,"Peter"),
            new Book(69,"1 John","1 John",5,"John, the Apostle"),
            new Book(70,"2 John","2 John",1,"John, the Apostle"),
            new Book(71,"3 John","3 John",1,"John, the Apostle"),
            new Book(72,"Jude","Jude",1,"Jude"),
            new Book(73,"Revelation","Revelation",22,"John, the Apostle"),
    };
    /**
     * Holds 19 color resources, fewer than the 73 books in allBooks.
     */
    public static final int[] bookColors = new int[]{
            R.color.book_1,R.color.book_2,R.color.book_3,
            R.color.book_4,R.color.book_5,R.color.book_6,
            R.color.book_7,R.color.book_8,R.color.book_9,
            R.color.book_10,R.color.book_11,R.color.book_12,
            R.color.book_13,R.color.book_14,R.color.book_15,
            R.color.book_16,R.color.book_17,R.color.book_18,
            R.color.book_19,
    };

    /**
     * Mutable static flag; it reads false until some caller assigns it.
     */
    public static boolean isDarkModeEnabled;
    public static final String DarkModelPreferenceKey = "darkModeKey";
    public static final String themeSettingsPreferenceKey = "themeSettings";

    public static final String NumberOfAppLaunchePrefKey = "NumberOfAppLaunchePrefKey";
    public static final String RatingsPreferenceKey = "RatingsPreferenceKey";

    /**
     * These start empty and change only through the setters below, so a read before any set
     * returns an empty string.
     */
    private static String BookTitleEnglish = "";
    private static String BookTitleTwi = "";
    public static final String BOOKDIPLAYSETTINGSPREFERENCEKEY = "booksettings";

    public static final String DEFAULT_FONT = "default_font";

    /**
     * copyOfRange excludes its end index, so oldBooks holds positions 0 to 45 (codes 1 to 46,
     * Genesis to Malachi) and newBooks starts at Matthew (code 47). Adding or removing a book before
     * that point shifts the split.
     */
    public static final Book[] oldBooks = Arrays.copyOfRange(allBooks, 0, 46);
    /**
     * Starts at position 46 and runs to the end of allBooks, so it holds 27 books, Matthew (code
     * 47) to Revelation (code 73).
     */
    public static final Book[] newBooks = Arrays.copyOfRange(allBooks, 46, allBooks.length);

    public static final String  LIGHT_MODE = "light";
    public static final String  DARK_MODE = "dark";

    /**
     * Mutable statics that read 0 until some caller assigns them.
     */
    public static  int twiHeight ;
    public static  int englishHeight ;

    public static final String DARK_ENABLED_TRUE = "true";
    public static final String DARK_ENABLED_FALSE = "false";
    public static final String prefTitleKey = "title";
    public static final String prefVersionKey = "versionDefault";
    public static final String prefFontSizeKey = "fontSize";

    public static  String bookCodeKey = "bookCodeKey";
    public static final String brightnessPreferenceKey = "textDarkModeBrightness";
    public static  String bookVerseKey = "bookVerseKey";
    public static String bookChapterKey = "bookChapterKey";
    public static final String bottomSheetShownKey = "bottomsheetshown";
    public static final String oneSignalTitleKey = "OneSignalMessageTitle";
    public static final String oneSignalMessageKey = "OneSignalMessageKey";

    public static final String oneSignalImageUrlKey = "OneSignalImageUrlKey";

    public static final String SettingsBoth = "Both";

    /**
     * The current English and Twi titles live in single static slots, so two callers setting them
     * in turn overwrite each other.
     */
    public static String getBookTitleEnglish() {
        return BookTitleEnglish;
    }

    public static void setBookTitleEnglish(String bookTitleEnglish) {
        BookTitleEnglish = bookTitleEnglish;
    }

    public static String getBookTitleTwi() {
        return BookTitleTwi;
    }

    public static void setBookTitleTwi(String bookTitleTwi) {
        BookTitleTwi = bookTitleTwi;
    }

    public static String getBookFolderName(int index) {
        // Stays empty when the index is out of range, because the catch below swallows the
        // exception and the method returns this value instead of throwing.
        String bookno = "";
        try {
            // Codes below 10 get a leading zero so every name has two digits: index 0 gives code 1
            // and "01", and index 46 gives code 47 and "47".
            if (allBooks[index].getBookCode() < 10) {
                bookno = "0" + allBooks[index].getBookCode();
            } else {
                bookno = String.valueOf(allBooks[index].getBookCode());
            }
        } catch (ArrayIndexOutOfBoundsException e) {

        }
        return bookno;
    }

    /**
     * Scans allBooks in order for a title that matches the API title and returns that book's
     * two-digit folder name, or an empty string when nothing matches.
     */
    public static String getBookFolderNameFromApi(String apititle, boolean useTwi) {
        String foldername = "";
        for (Book book : allBooks) {
            String temptitle;
            if (useTwi) {
                // useTwi picks which title column to search. Esther's Twi title is spelled
                // "Ester", so that spelling matches only when useTwi is true.
                temptitle = book.getBookTitleTwi().toLowerCase();
            } else {
                temptitle = book.getBookTitleEnglish().toLowerCase();
            }
            // Both sides are lowercased so the match ignores case, and the first matching book
            // wins.
            if (temptitle.equals(apititle.toLowerCase())) {
                // Converts the 1-based code back to an array position, which works because each
                // book's code equals its position plus one: "1 Samuel" has code 9, index 8 and
                // folder "09".
                return Constants.getBookFolderName(book.getBookCode() - 1);
            }
        }
        // Reached only when no title matched.
        return foldername;
    }

    public static int getBookNumberOfChapters() {
        return BookNumberOfChapters;
    }

    public static void setBookNumberOfChapters(int bookNumberOfChapters) {
        BookNumberOfChapters = bookNumberOfChapters;
    }

    /**
     * Declared after its accessors, which is fine because they are methods. It reads 0 until
     * setBookNumberOfChapters is called.
     */
    private static int BookNumberOfChapters = 0;

    public static boolean isNight() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Hours 6 through 18 inclusive count as day, so 18:59 is day and 19:00 is night. The hour
        // comes from Calendar.getInstance, which uses the device's default time zone and locale.
        if (6 <= hour && hour <= 18) {
            return false;
        }
        return true;
    }

    //check if current page is bookmarked
    public static boolean hasBookMark(List<BibleTextModel> verses) {
        for (BibleTextModel verse : verses) {
            // An empty bookmark code marks a verse with no bookmark, so one such verse makes the
            // whole page count as not bookmarked.
            if (verse.getBookmarkCode().equals("")) {
                //if any verse on curent page is not bookmarked end
                return false;
            }
        }
        // Reached when every verse has a code, and also for an empty list, which therefore counts
        // as bookmarked.
        return true;
    }


    /**
     * @return PackageLanguage[] , all languages available for this package
     */
    public static PackageLanguage[] getPackageLanguages() {
        // The array has exactly one slot, so callers see English as the only language.
        PackageLanguage[] packageLanguages = new PackageLanguage[1];
        packageLanguages[0] = new PackageLanguage("English", "en", false, false);

        return packageLanguages;
    }

    public static String getApiUrl() {
        // A system property named api_url overrides the built-in base URL; when it is not set, the
        // private default is returned.
        return System.getProperty("api_url", apiUrl);
    }

    public static void loadAd(AdView adView) {
        // Builds the request through MyApplication.createAdRequest and passes it to the given view
        // to start loading.
        AdRequest adRequest = MyApplication.createAdRequest();
        adView.loadAd(adRequest);
    }

}
