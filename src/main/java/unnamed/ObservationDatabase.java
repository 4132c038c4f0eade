/*
 * Stores Observation objects in one SQLite table whose column list COLUMNS drives both table
 * creation and reading, so the column order must match the Observation constructor followed by six
 * trailing setter fields. Each public method opens the database, runs one query or write and
 * closes it again, keeping no connection between calls. Reads build fresh Observation objects;
 * writes only append or clear rows, never update one.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Date;

/**
 * The stored observations (SQLite, table "observations"), one row per Observation, kept in the
 * order they were added.
 */
public class ObservationDatabase extends SQLiteOpenHelper {
  static final String DATABASE_NAME = "observations.db";
  static final String TABLE = "observations";
  /**
   * Positions matter: 0 to 4 become TEXT, 5 and 25 to 31 INTEGER, the rest REAL, and
   * getObservations reads each column back by this same index.
   */
  static final String[] COLUMNS = { "ro", "station", "target", "angleunit", "distanceunit", "type",
      "instheight", "targetheight", "haleft", "haright", "bsleft", "bsright", "valeft", "varight",
      "sdleft", "sdright", "hdleft", "hdright", "ha", "va", "sd", "hd", "eastoffset", "northoffset",
      "elevoffset", "date", "faces", "method", "complete", "status", "crossed", "side", "bearing" };

  public ObservationDatabase(Context context) {
    // Schema version 1; raising it runs onUpgrade, which drops every stored observation.
    super(context, DATABASE_NAME, null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
    for (int i = 0; i < COLUMNS.length; i++) {
      // For example, i = 3 (angleunit) gives TEXT, i = 26 (faces) INTEGER and i = 32 (bearing)
      // REAL; date at 25 is an INTEGER of epoch milliseconds.
      String type = (i < 5) ? " TEXT" : (i == 5 || i >= 25 && i <= 31) ? " INTEGER" : " REAL";
      sql.append(", ").append(COLUMNS[i]).append(type);
    }
    db.execSQL(sql.append(")").toString());
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Existing rows are discarded rather than migrated, then the table is rebuilt from COLUMNS.
    db.execSQL("DROP TABLE IF EXISTS " + TABLE);
    onCreate(db);
  }

  /** Every stored observation, in the order added. */
  public ArrayList<Observation> getObservations() {
    ArrayList<Observation> list = new ArrayList<Observation>();
    SQLiteDatabase db = getReadableDatabase();
    // Ordering by the autoincrement _id returns rows in the order they were inserted.
    Cursor c = db.query(TABLE, COLUMNS, null, null, null, null, "_id");
    while (c.moveToNext()) {
      Observation o = new Observation(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
          c.getString(4), c.getInt(5), c.getDouble(6), c.getDouble(7), c.getDouble(8), c.getDouble(9),
          c.getDouble(10), c.getDouble(11), c.getDouble(12), c.getDouble(13), c.getDouble(14),
          c.getDouble(15), c.getDouble(16), c.getDouble(17), c.getDouble(18), c.getDouble(19),
          c.getDouble(20), c.getDouble(21), c.getDouble(22), c.getDouble(23), c.getDouble(24),
          new Date(c.getLong(25)), c.getInt(26));
      // The six fields the constructor lacks are set after it, with booleans decoded as any
      // nonzero integer meaning true.
      o.setSurveyMethod(c.getInt(27));
      o.setComplete(c.getInt(28) != 0);
      o.setStatus(c.getInt(29));
      o.setCrossed(c.getInt(30) != 0);
      o.setSide(c.getInt(31));
      o.setBearing(c.getDouble(32));
      list.add(o);
    }
    // Cursor and database are closed before returning, so edits to the returned objects never
    // reach the table unless they are added again.
    c.close();
    db.close();
    return list;
  }

  public int getObservationCount() {
    SQLiteDatabase db = getReadableDatabase();
    // Counts every row in the table, complete or not.
    int count = (int) DatabaseUtils.queryNumEntries(db, TABLE);
    db.close();
    return count;
  }

  public void addObservation(Observation o) {
    ContentValues v = new ContentValues();
    v.put("ro", o.getReferenceName());
    v.put("station", o.getStationName());
    v.put("target", o.getTargetName());
    v.put("angleunit", o.getAngleUnit());
    v.put("distanceunit", o.getDistanceUnit());
    v.put("type", o.getType());
    v.put("instheight", o.getInstrumentHeight());
    v.put("targetheight", o.getTargetHeight());
    v.put("haleft", o.getHaLeft());
    v.put("haright", o.getHaRight());
    v.put("bsleft", o.getBacksightCl());
    v.put("bsright", o.getBacksightCr());
    v.put("valeft", o.getVaLeft());
    v.put("varight", o.getVaRight());
    v.put("sdleft", o.getSlopeDistLeft());
    v.put("sdright", o.getSlopeDistRight());
    v.put("hdleft", o.getHorizDistLeft());
    v.put("hdright", o.getHorizDistRight());
    v.put("ha", o.getHorizontalAngle());
    v.put("va", o.getVerticalAngle());
    v.put("sd", o.getSlopeDistance());
    v.put("hd", o.getHorizontalDistance());
    v.put("eastoffset", o.getEastOffset());
    v.put("northoffset", o.getNorthOffset());
    v.put("elevoffset", o.getElevationOffset());
    // A null date is written as 0, which reads back as the epoch rather than null.
    v.put("date", o.getDate() == null ? 0L : o.getDate().getTime());
    v.put("faces", o.getFacesMeasured());
    v.put("method", o.getSurveyMethod());
    v.put("complete", o.isCompleted() ? 1 : 0);
    v.put("status", o.getStatus());
    v.put("crossed", o.isCrossed() ? 1 : 0);
    v.put("side", o.getSide());
    v.put("bearing", o.getBearing());
    SQLiteDatabase db = getWritableDatabase();
    // Every call inserts a new row, so adding the same observation twice stores it twice.
    db.insert(TABLE, null, v);
    db.close();
  }

  public void deleteAll() {
    SQLiteDatabase db = getWritableDatabase();
    // Removes every row but keeps the table; with AUTOINCREMENT the next _id continues from the
    // old counter.
    db.delete(TABLE, null, null);
    db.close();
  }
}
