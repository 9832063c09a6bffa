/*
 * Opens the app's SQLite database and builds its schema by running each contract's create script
 * through execSQL. onCreate and onUpgrade both end in createDB, so a new install and any version
 * change produce the same schema. For the shown contracts, whose scripts begin with DROP TABLE, a
 * rebuild discards their rows. execSQL splits each script on "//" so one string can carry several
 * statements.
 */
package tv.caldalin.android.base.db.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import tv.caldalin.android.base.db.provider.exstension.ContentRentalPeriodContract;
import tv.caldalin.android.base.db.provider.exstension.MediaPositionContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaAwardContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaContentContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaCountriesContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaGenresContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaGroupsContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaImageContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaPersonsContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaRatingContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaRubricsContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaTrailerContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaAwardDictionaryContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaAwardNominationTypeDictionaryContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaCategoriesDictionaryContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaCountriesDictionaryContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaGenresDictionaryContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaGroupsDictionaryContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaMovieProfessionDictionaryContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaRubricsDictionaryContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.metaDictionaries.MetaYearsDictionaryContract;
import tv.caldalin.android.base.db.provider.exstension.serials.MovieAndSerialSeasonContract;
import tv.caldalin.android.base.db.provider.exstension.serials.SerialContract;
import tv.caldalin.android.base.db.provider.exstension.serials.SerialGenreContract;
import tv.caldalin.android.base.db.provider.exstension.serials.SerialSeasonAndSerialContract;
import tv.caldalin.android.base.db.provider.exstension.serials.SerialSeasonAndSerialGenreContract;
import tv.caldalin.android.base.db.provider.exstension.serials.SerialSeasonContract;
import tv.caldalin.android.base.utils.Logger;

public class DbHelper extends SQLiteOpenHelper {

    private static final String TAG = DbHelper.class.getSimpleName();

    /**
     * Changing this number makes SQLiteOpenHelper call onUpgrade on an existing database, which
     * rebuilds the schema through createDB.
     */
    public static final int DATABASE_VERSION = 14;

    public static final String DATABASE_NAME = "caldalin.db";

    public DbHelper(Context context, String packageName) {
        // The package name is joined directly to DATABASE_NAME with no separator. For example,
        // "com.example" gives the file name "com.examplecaldalin.db".
        super(context, packageName + DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.i(TAG, "Bootstrapping database. Version: " + DATABASE_VERSION);
        try {
            // Passing 0 as the old version sends onUpgrade into its fresh-install branch. Any
            // exception is logged and swallowed here, so onCreate returns normally even when the
            // schema was not fully built.
            onUpgrade(db, 0, DATABASE_VERSION);
        } catch (Exception ex) {
            Logger.e(TAG, "couldn't create table in database");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // onCreate passes 0 and DATABASE_VERSION, so this only stops a fresh build if
        // DATABASE_VERSION is 0.
        if (oldVersion == newVersion) {
            return;
        }

        // Version 0 marks the call from onCreate, whose caller catches failures. On a real
        // upgrade, failures are logged and rethrown below, so opening the database fails.
        if (oldVersion == 0) {
            createDB(db);

        } else {
            Logger.i(TAG, "Upgrading database from " + oldVersion + " to " + newVersion);
            try {
                // Every upgrade, from any older version, rebuilds through the same createDB; there
                // are no per-version migration steps.
                createDB(db);
            } catch (Exception ex) {
                Logger.e(TAG, "couldn't create table in database");
                throw ex;
            }
        }
    }

    /**
     * Runs the create scripts in the listed order on the given database. Each script runs
     * immediately, so a statement that throws stops all the scripts after it.
     */
    public void createDB(SQLiteDatabase db) {
        execSQL(db, ServiceContract.getCreateSql());
        execSQL(db, ServiceChannelContract.getCreateSql());
        execSQL(db, MovieContract.getCreateSql());
        execSQL(db, ChannelContract.getCreateSql());
        execSQL(db, EPGContract.getCreateSql());
        execSQL(db, ChannelSubjectContract.getCreateSql());
        execSQL(db, GenreDictionaryContract.getCreateSql());
        execSQL(db, ChannelAndChannelSubjectContract.getCreateSql());
        execSQL(db, MovieAndGenreDictionaryContract.getCreateSql());
        execSQL(db, SearchEntryContract.getCreateSql());
        execSQL(db, FavoritesContract.getCreateSql());
        execSQL(db, NotificationsContract.getCreateSql());
        execSQL(db, PurchaseContract.getCreateSql());
        execSQL(db, ReasonDictionaryContract.getCreateSql());
        execSQL(db, AccessLevelDictionaryContract.getCreateSql());
        execSQL(db, RecordedProgramContract.getCreateSql());
        execSQL(db, MessageContract.getCreateSql());
        execSQL(db, EpgGenreDictionaryContract.getCreateSql());
        execSQL(db, MovieAndSerialSeasonContract.getCreateSql());
        execSQL(db, SerialGenreContract.getCreateSql());
        execSQL(db, SerialSeasonAndSerialContract.getCreateSql());
        execSQL(db, SerialSeasonAndSerialGenreContract.getCreateSql());
        execSQL(db, SerialSeasonContract.getCreateSql());
        execSQL(db, ContentRentalPeriodContract.getCreateSql());
        execSQL(db, MediaPositionContract.getCreateSql());
        execSQL(db, SerialContract.getCreateSql());
        execSQL(db, MetaContentContract.getCreateSql());
        execSQL(db, MetaAwardDictionaryContract.getCreateSql());
        execSQL(db, MetaAwardNominationTypeDictionaryContract.getCreateSql());
        execSQL(db, MetaCategoriesDictionaryContract.getCreateSql());
        execSQL(db, MetaCountriesDictionaryContract.getCreateSql());
        execSQL(db, MetaGenresDictionaryContract.getCreateSql());
        execSQL(db, MetaGroupsDictionaryContract.getCreateSql());
        execSQL(db, MetaMovieProfessionDictionaryContract.getCreateSql());
        execSQL(db, MetaRubricsDictionaryContract.getCreateSql());
        execSQL(db, MetaYearsDictionaryContract.getCreateSql());
        execSQL(db, MetaAwardContract.getCreateSql());
        execSQL(db, MetaCountriesContract.getCreateSql());
        execSQL(db, MetaGenresContract.getCreateSql());
        execSQL(db, MetaGroupsContract.getCreateSql());
        execSQL(db, MetaRubricsContract.getCreateSql());
        execSQL(db, MetaPersonsContract.getCreateSql());
        execSQL(db, MetaTrailerContract.getCreateSql());
        execSQL(db, MetaRatingContract.getCreateSql());
        execSQL(db, MetaImageContract.getCreateSql());
    }

    /**
     * Null scripts are skipped. A script containing "//" is cut there, and each non-empty piece
     * runs in order: "A//B" runs A then B, and "A////B" yields an empty middle piece that is
     * skipped. The split is plain text, so a "//" inside an SQL string literal would also cut the
     * statement.
     */
    private void execSQL(SQLiteDatabase db, String commands) {
        if (commands != null) {
            if (commands.contains("//")) {
                String[] sqlCommands = commands.split("//");
                for (String sql : sqlCommands) {
                    if (!TextUtils.isEmpty(sql)) {
                        // SQLiteDatabase.execSQL runs a single statement, which is why
                        // multi-statement scripts are split before this call.
                        db.execSQL(sql);
                    }
                }
            } else {
                db.execSQL(commands);
            }
        }
    }
}
