/*
 * Stores the user's profile in the "user" table of a SQLite database called UserInfo, with one
 * column per ProfileData field. addProfileData inserts a row, getAllData reads the first row back
 * into a ProfileData, and deleteProfileData empties the table. The three update methods pass no
 * where clause, so they change those columns in every row. Inserts always append and reads take
 * only the first row, so a single profile is kept only when deleteProfileData runs before
 * addProfileData. Each method reopens the shared db handle before it uses it.
 */
package com.TorroBex.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.TorroBex.datatypes.ProfileData;

public class DBHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops the table and all
     * stored profile data.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "UserInfo";

    private static final String TABLE_USER = "user";


    /**
     * These strings are the real column names; onCreate, addProfileData and getAllData all use
     * them, so changing a value changes the schema and needs a version bump.
     */
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_USER_FIRST_NAME = "firstName";
    private static final String KEY_USER_LAST_NAME = "lastNAME";
    private static final String KEY_USER_EMAIL = "email";
    private static final String KEY_USER_PHONENO = "phoneNumber";
    private static final String KEY_USER_ROLETYPE = "roleType";
    private static final String KEY_USER_ROLE_NAME = "roleName";
    private static final String KEY_USER_ISACTIVE = "isActive";
    private static final String KEY_USER_ADMIN_ACTIVE = "adminActive";
    private static final String KEY_USER_ISEMAIL_VERIFIED = "isEmailVerified";
    private static final String KEY_USER_ISMOBILE_VERIFIED = "isMobileVerified";
    private static final String KEY_USER_IMAGE = "imagePath";
    private static final String KEY_USER_DOB = "dob";
    /**
     * The column is named by this string value, while addProfileData and getAllData use it for the
     * company name.
     */
    private static final String KEY_COMPANY_NAME = "completeProfile";
    private static final String KEY_PROVINCE_NAME="province";
    private static final String KEY_SUIT_NAME="suit";
    private static final String KEY_ADDRESS="address";


    /**
     * Each method reassigns this handle before using it, so a handle closed by an earlier call is
     * never reused.
     */
    private SQLiteDatabase db=null;

    /**
     * Passing null for the factory gives default cursors; the database file is created on the
     * first getWritableDatabase call, which also runs onCreate.
     */
    public DBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // The table has no primary key or unique constraint, so several rows with the same userId
        // can sit side by side.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE "+TABLE_USER+"("+
                KEY_USER_ID+" INTEGER,"+ KEY_USER_FIRST_NAME+" TEXT,"+
                KEY_USER_LAST_NAME+" TEXT,"+ KEY_USER_EMAIL+" TEXT,"+
                KEY_USER_PHONENO+" TEXT,"+ KEY_USER_ROLETYPE+" TEXT,"+
                KEY_USER_ROLE_NAME+" TEXT,"+
                KEY_USER_ISACTIVE+" TEXT,"+
                KEY_USER_ADMIN_ACTIVE+" TEXT,"+
                KEY_USER_ISEMAIL_VERIFIED+" TEXT,"+
                KEY_USER_ISMOBILE_VERIFIED+" TEXT,"+
                KEY_USER_IMAGE+" TEXT,"+
                KEY_USER_DOB+" TEXT,"+
                KEY_COMPANY_NAME+" TEXT,"+
                KEY_PROVINCE_NAME+" TEXT,"+
                KEY_SUIT_NAME+" TEXT,"+
                KEY_ADDRESS+" TEXT)";
        sqLiteDatabase.execSQL(CREATE_CONTACTS_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // The version numbers are ignored: any upgrade discards every stored row and rebuilds the
        // empty table.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        onCreate(sqLiteDatabase);
    }
    public void addProfileData(ProfileData model){
        db=this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The id is stored as text, but the column's INTEGER affinity makes SQLite keep numeric
        // text such as "42" as the integer 42.
        values.put(KEY_USER_ID, String.valueOf(model.getUser_id()));
        values.put(KEY_USER_FIRST_NAME, model.getFirst_name());
        values.put(KEY_USER_LAST_NAME, model.getLast_name());
        values.put(KEY_USER_EMAIL, model.getEmail());
        values.put(KEY_USER_PHONENO, model.getPhone_number());
        values.put(KEY_USER_ROLETYPE, model.getRole_type());
        values.put(KEY_USER_ROLE_NAME, model.getRole_name());
        values.put(KEY_USER_ISACTIVE, model.getIs_active());
        values.put(KEY_USER_ADMIN_ACTIVE, model.getAdmin_active());
        values.put(KEY_USER_ISEMAIL_VERIFIED, model.getIs_email_verified());
        values.put(KEY_USER_ISMOBILE_VERIFIED, model.getIs_mobile_verified());
        values.put(KEY_USER_IMAGE, model.getUser_image_path());
        values.put(KEY_USER_DOB, model.getDob());
        values.put(KEY_COMPANY_NAME, model.getCompany_name());
        values.put(KEY_PROVINCE_NAME, model.getProvince_name());
        values.put(KEY_SUIT_NAME, model.getSuit());
        values.put(KEY_ADDRESS, model.getStreet_address());



        // insert
        db.insert(TABLE_USER, // table
                null, //nullColumnHack
                values); // key/value -> keys = column names/ values = column values
        // close
        db.close();

    }
    public ProfileData getAllData(){
        ProfileData model=null;
        try{
            db=this.getWritableDatabase();
            // With no selection and no ordering this returns every row in whatever order SQLite
            // gives, and only the first is read.
            Cursor cursor=db.query(TABLE_USER, new String[] { KEY_USER_ID, KEY_USER_FIRST_NAME,
                            KEY_USER_LAST_NAME, KEY_USER_EMAIL,KEY_USER_PHONENO,KEY_USER_ROLETYPE,KEY_USER_ROLE_NAME,
                            KEY_USER_ISACTIVE,KEY_USER_ADMIN_ACTIVE, KEY_USER_ISEMAIL_VERIFIED,
                            KEY_USER_ISMOBILE_VERIFIED,KEY_USER_IMAGE,KEY_USER_DOB, KEY_COMPANY_NAME,
                            KEY_PROVINCE_NAME,KEY_SUIT_NAME,KEY_ADDRESS }, null,
                    null, null, null , null );
            model=new ProfileData();
            // moveToFirst is false on an empty table, so the model then keeps its default field
            // values.
            if(cursor.moveToFirst()) {
                // Columns are looked up by name, so the projection's order does not matter;
                // getString on the INTEGER id returns its text form, such as "42".
                model.setUser_id(cursor.getString(cursor.getColumnIndex(KEY_USER_ID)));
                model.setFirst_name(cursor.getString(cursor.getColumnIndex(KEY_USER_FIRST_NAME)));
                model.setLast_name(cursor.getString(cursor.getColumnIndex(KEY_USER_LAST_NAME)));
                model.setEmail(cursor.getString(cursor.getColumnIndex(KEY_USER_EMAIL)));
                model.setPhone_number(cursor.getString(cursor.getColumnIndex(KEY_USER_PHONENO)));
                model.setRole_type(cursor.getString(cursor.getColumnIndex(KEY_USER_ROLETYPE)));
                model.setRole_name(cursor.getString(cursor.getColumnIndex(KEY_USER_ROLE_NAME)));
                model.setIs_active(cursor.getString(cursor.getColumnIndex(KEY_USER_ISACTIVE)));
                model.setAdmin_active(cursor.getString(cursor.getColumnIndex(KEY_USER_ADMIN_ACTIVE)));
                model.setIs_email_verified(cursor.getString(cursor.getColumnIndex(KEY_USER_ISEMAIL_VERIFIED)));
                model.setIs_mobile_verified(cursor.getString(cursor.getColumnIndex(KEY_USER_ISMOBILE_VERIFIED)));
                model.setUser_image_path(cursor.getString(cursor.getColumnIndex(KEY_USER_IMAGE)));
                model.setDob(cursor.getString(cursor.getColumnIndex(KEY_USER_DOB)));
                model.setCompany_name(cursor.getString(cursor.getColumnIndex(KEY_COMPANY_NAME)));
                model.setProvince_name(cursor.getString(cursor.getColumnIndex(KEY_PROVINCE_NAME)));
                model.setSuit(cursor.getString(cursor.getColumnIndex(KEY_SUIT_NAME)));
                model.setStreet_address(cursor.getString(cursor.getColumnIndex(KEY_ADDRESS)));
            }
            cursor.close();
        }catch (SQLiteException se){

        }
        return model;
    }

    /**
     * A null where clause deletes every row, leaving the table empty.
     */
    public void deleteProfileData(){
        db=this.getWritableDatabase();
        db.delete(TABLE_USER, null, null);
        db.close();

    }
    /**
     * With no where clause both names are written into every row, which is the one profile row
     * when the table holds just one.
     */
    public void updateRecord(String firstName,String lastName){
        db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(KEY_USER_FIRST_NAME,firstName);
        values.put(KEY_USER_LAST_NAME,lastName);
        //...other columns are skipped

        db.update(TABLE_USER, values, null, null);
    }

    /**
     * Like updateRecord, this sets the phone number in every row of the table.
     */
    public void updatePhoneNo(String PhoneNo){
        db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(KEY_USER_PHONENO,PhoneNo);
        //...other columns are skipped
        db.update(TABLE_USER, values, null, null);
    }

    /**
     * Sets the image path in every row of the table.
     */
    public void updateImagePath(String filePath){
        db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(KEY_USER_IMAGE,filePath);
        //...other columns are skipped
        db.update(TABLE_USER, values, null, null);
        // Prints the new path to standard output.
        System.out.println(":::::::::db image::::::::::"+filePath);
    }



}
