package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The stored points (SQLite, table "points"), one row per SurveyPoint, kept in the order they were
 * added. A point is updated by its name.
 */
public class PointDatabase extends SQLiteOpenHelper {
  static final String DATABASE_NAME = "points.db";
  static final String TABLE = "points";

  public PointDatabase(Context context) {
    super(context, DATABASE_NAME, null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, code TEXT, "
        + "stone TEXT, easting REAL, northing REAL, elevation REAL, status INTEGER, units TEXT)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("DROP TABLE IF EXISTS " + TABLE);
    onCreate(db);
  }

  static ContentValues values(SurveyPoint point) {
    ContentValues values = new ContentValues();
    values.put("name", point.getName());
    values.put("code", point.getCode());
    values.put("stone", point.getStoneNumber());
    values.put("easting", point.getEasting());
    values.put("northing", point.getNorthing());
    values.put("elevation", point.getElevation());
    values.put("status", point.getStatus());
    values.put("units", point.getDistanceUnits());
    return values;
  }

  /** Every stored point, in the order added. */
  public ArrayList<SurveyPoint> getAllPoints() {
    ArrayList<SurveyPoint> points = new ArrayList<SurveyPoint>();
    SQLiteDatabase db = getReadableDatabase();
    Cursor c = db.query(TABLE, new String[] { "name", "code", "stone", "easting", "northing", "elevation",
        "status", "units" }, null, null, null, null, "_id");
    while (c.moveToNext()) {
      points.add(new SurveyPoint(c.getString(0), c.getString(1), c.getString(2), c.getDouble(3),
          c.getDouble(4), c.getDouble(5), c.getInt(6), c.getString(7)));
    }
    c.close();
    db.close();
    return points;
  }

  public int getPointCount() {
    SQLiteDatabase db = getReadableDatabase();
    int count = (int) DatabaseUtils.queryNumEntries(db, TABLE);
    db.close();
    return count;
  }

  public void addPoint(SurveyPoint point) {
    SQLiteDatabase db = getWritableDatabase();
    db.insert(TABLE, null, values(point));
    db.close();
  }

  /** Stores the point's values in the row of the same name. */
  public void updatePoint(SurveyPoint point) {
    SQLiteDatabase db = getWritableDatabase();
    db.update(TABLE, values(point), "name = ?", new String[] { point.getName() });
    db.close();
  }

  public void deleteAllPoints() {
    SQLiteDatabase db = getWritableDatabase();
    db.delete(TABLE, null, null);
    db.close();
  }
}
