/*
 * Maps one message row between a content provider and a Parcelable object, encrypting every column
 * except _id and date on write and decrypting them on read. Rows come in through the Cursor
 * constructor, which load and both loadAllMessages queries call once per row. Rows go out through
 * asContentValues, which save passes to insert or update depending on whether id is still 0.
 * saveList turns SDK Message objects into new instances and saves each, and removeAll deletes row
 * by row after first loading them all. writeToParcel and the Parcel constructor carry the same
 * fields in one fixed order.
 */
package tv.caldalin.android.base.db.domen;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import tv.caldalin.android.base.app.BaseApp;
import tv.caldalin.android.base.db.provider.MessageContract;
import tv.caldalin.android.base.utils.Encryptor;
import tv.caldalin.android.sdk.sdp.objects.Message;

public class MessageDomain implements Parcelable {

    /**
     * Status codes held in status; each is stored as its decimal string, encrypted, so READ
     * reaches the column as the encryption of "3".
     */
    public static final int MESSAGE_STATUS_POSTED = 1;
    public static final int MESSAGE_STATUS_RECEIVED = 2;
    public static final int MESSAGE_STATUS_READ = 3;

    /**
     * Joda formatters are immutable and thread-safe, so this one shared instance serves every
     * getDateStr call.
     */
    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormat.forPattern("dd.MM.yyyy");

    /**
     * Row key; 0 means the object is not yet stored, which makes save insert rather than update
     * and makes asContentValues put null for _id.
     */
    private long id;
    private String messageId;
    private String formattedText;
    /**
     * Epoch milliseconds, as saveList fills it from getTime; date is kept in clear in the
     * database, while endDate is stored encrypted as a decimal string.
     */
    private long date;
    private boolean isEmergency;
    private long endDate;
    private String name;
    private String text;
    private String logo;
    private int status;

    /**
     * Leaves id at 0, so the first save of such an object inserts a new row.
     */
    public MessageDomain( String messageId, String name, String text, String formattedText, long date, long endDate, boolean isEmergency,
                          int status, String logo ) {
        this.messageId = messageId;
        this.name = name;
        this.text = text;
        this.formattedText = formattedText;
        this.date = date;
        this.endDate = endDate;
        this.isEmergency = isEmergency;
        this.status = status;
        this.logo = logo;
    }

    /**
     * Reads the current row of c, which must hold every named column, or getColumnIndexOrThrow
     * throws IllegalArgumentException. Only _id and date are read as numbers; the rest are
     * decrypted strings. is_emetgency, end_date and status are then parsed, so a value that does
     * not decrypt to a number throws NumberFormatException.
     */
    public MessageDomain( Cursor c ) {
        String securedEncodedValue;

        this.id = c.getLong( c.getColumnIndexOrThrow( "_id" ) );
        Encryptor encryptor = BaseApp.getInstance().getEncryptor();

        securedEncodedValue = c.getString( c.getColumnIndexOrThrow( "message_id" ) );
        this.messageId = encryptor.decrypt( securedEncodedValue );

        securedEncodedValue = c.getString( c.getColumnIndexOrThrow( "ftext" ) );
        this.formattedText = encryptor.decrypt( securedEncodedValue );

        this.date = c.getLong( c.getColumnIndexOrThrow( "date" ) );

        securedEncodedValue = c.getString( c.getColumnIndexOrThrow( "is_emetgency" ) );
        // asContentValues stores "1" or "0" here; any other number decodes as false.
        this.isEmergency = Integer.valueOf( encryptor.decrypt( securedEncodedValue ) ) == 1;

        securedEncodedValue = c.getString( c.getColumnIndexOrThrow( "end_date" ) );
        this.endDate = Long.valueOf( encryptor.decrypt( securedEncodedValue ) );

        securedEncodedValue = c.getString( c.getColumnIndexOrThrow( "name" ) );
        this.name = encryptor.decrypt( securedEncodedValue );

        // The short_text column feeds text; the text column, which asContentValues also writes, is
        // not read back.
        securedEncodedValue = c.getString( c.getColumnIndexOrThrow( "short_text" ) );
        this.text = encryptor.decrypt( securedEncodedValue );

        securedEncodedValue = c.getString( c.getColumnIndexOrThrow( "logo" ) );
        this.logo = encryptor.decrypt( securedEncodedValue );

        securedEncodedValue = c.getString( c.getColumnIndexOrThrow( "status" ) );
        this.status = Integer.valueOf( encryptor.decrypt( securedEncodedValue ) );
    }

    public MessageDomain() {

    }

    /**
     * Must read in exactly the order writeToParcel writes (id, messageId, formattedText, date,
     * flag, endDate, name, text, status, logo); changing one side alone shifts every later field.
     */
    protected MessageDomain( Parcel in ) {
        id = in.readLong();
        messageId = in.readString();
        formattedText = in.readString();
        date = in.readLong();
        isEmergency = in.readInt() == 1;
        endDate = in.readLong();
        name = in.readString();
        text = in.readString();
        status = in.readInt();
        logo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo( String logo ) {
        this.logo = logo;
    }

    /**
     * Returns null for an id of 0 or below, or when no row matches; otherwise returns the first
     * matching row, decrypted. The finally block closes the cursor even on the return from inside
     * try.
     */
    public static MessageDomain load( ContentResolver resolver, long id ) {
        if ( id > 0 ) {
            Cursor c = null;
            try {
                Uri uri = MessageContract.CONTENT_URI;
                // For id 42 this gives the selection _id=42, with the number appended directly and
                // no selection arguments.
                String selection = new StringBuilder("_id").append("=").append(id).toString();
                c = resolver.query(uri, MessageContract.PROJECTION, selection, null, null);
                if (c != null && c.moveToFirst()) {
                    return new MessageDomain(c);
                }
            } finally {
                if( c != null ) {
                    c.close();
                }
            }
        }

        return null;
    }

    /**
     * Deletes the row addressed by MessageContract.buildUri(id); unlike save, no change
     * notification is sent here.
     */
    public void remove( ContentResolver resolver ) {
        resolver.delete( MessageContract.buildUri( id ), null, null );
    }

    /**
     * Every row is loaded and decrypted before the first delete, so an exception while loading
     * means no row is deleted; after that, one delete is issued per row.
     */
    public static void removeAll( ContentResolver cr ) {
        List<MessageDomain> all = MessageDomain.loadAllMessages( cr );
        for ( MessageDomain messDom : all ) {
            messDom.remove( cr );
        }
    }

    /**
     * An id of 0 inserts a new row; any other id updates the row at asContentUri. The Uri returned
     * by insert is not kept, so id stays 0 on this object afterwards. Observers of CONTENT_URI are
     * notified after either branch.
     */
    public void save( ContentResolver resolver ) {
        Uri uri = MessageContract.CONTENT_URI;
        if ( this.id == 0 ) {
            resolver.insert( uri, asContentValues() );
        } else {
            resolver.update( asContentUri(), asContentValues(), null, null );
        }

        resolver.notifyChange( uri, null );
    }

    public Uri asContentUri() {
        return ContentUris.withAppendedId( MessageContract.CONTENT_URI, this.id );
    }

    public ContentValues asContentValues() {
        ContentValues values = new ContentValues();
        // An unsaved object puts null for _id instead of 0.
        values.put( "_id", this.id == 0 ? null : this.id );

        String secureValueEncoded;
        Encryptor encryptor = BaseApp.getInstance().getEncryptor();

        secureValueEncoded = encryptor.encrypt( this.messageId );
        values.put( "message_id", secureValueEncoded );

        // text is written to both the text and short_text columns.
        secureValueEncoded = encryptor.encrypt( this.text );
        values.put( "text", secureValueEncoded );

        secureValueEncoded = encryptor.encrypt( this.logo );
        values.put( "logo", secureValueEncoded );

        // Replaces a null formattedText on this object itself, not only in the values, before it
        // is encrypted.
        if ( this.formattedText == null ) {
            this.formattedText = "";
        }

        secureValueEncoded = encryptor.encrypt( this.formattedText );
        values.put( "ftext", secureValueEncoded );

        // date is the one field left in clear, which is what lets loadAllMessages sort with date
        // DESC.
        values.put( "date", this.date );

        // The flag is encoded as "1" or "0" so the cursor constructor can parse it back with
        // Integer.valueOf.
        secureValueEncoded = encryptor.encrypt( String.valueOf( this.isEmergency ? 1 : 0 ) );
        values.put( "is_emetgency", secureValueEncoded );

        secureValueEncoded = encryptor.encrypt( String.valueOf( this.endDate ) );
        values.put( "end_date", secureValueEncoded );

        secureValueEncoded = encryptor.encrypt( this.name );
        values.put( "name", secureValueEncoded );

        secureValueEncoded = encryptor.encrypt( this.text );
        values.put( "short_text", secureValueEncoded );

        secureValueEncoded = encryptor.encrypt( String.valueOf( this.status ) );
        values.put( "status", secureValueEncoded );

        return values;
    }

    /**
     * Keeps the rows whose flag equals isEmergency, with no sort order. The flag column is
     * encrypted, so rows are compared after they are read. Returns an empty list, never null, when
     * nothing matches or the query returns no cursor.
     */
    public static List<MessageDomain> loadAllMessages( ContentResolver resolver, boolean isEmergency ) {
        List<MessageDomain> domains = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = resolver.query( MessageContract.CONTENT_URI, MessageContract.PROJECTION,
                    null, null, null );
            if ( cursor != null && cursor.getCount() > 0 ) {
                // Moves before the first row so the loop's first moveToNext lands on row 0.
                cursor.moveToPosition( -1 );
                while ( cursor.moveToNext() ) {
                    MessageDomain domain = new MessageDomain( cursor );
                    // Each row is fully decrypted before this check, so rows of the other kind
                    // still cost a full read.
                    if ( domain.isEmergency() == isEmergency ) {
                        domains.add( domain );
                    }
                }
            }
        } finally {
            if ( cursor != null ) {
                cursor.close();
            }
        }

        return domains;
    }

    /**
     * Returns every row, newest date first, or an empty list when the query gives no cursor or no
     * rows.
     */
    public static List<MessageDomain> loadAllMessages( ContentResolver resolver ) {
        List<MessageDomain> domains = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = resolver.query( MessageContract.CONTENT_URI, MessageContract.PROJECTION, null, null, "date DESC" );
            if ( cursor != null && cursor.getCount() > 0 ) {
                cursor.moveToPosition( -1 );
                while ( cursor.moveToNext() ) {
                    domains.add( new MessageDomain( cursor ) );
                }
            }
        } finally {
            if ( cursor != null ) {
                cursor.close();
            }
        }

        return domains;
    }

    /**
     * Each Message becomes a new object with id 0, so save always inserts and sends one change
     * notification per message; isEmergency is always false. getStartDate, getEndDate and
     * getStatus are dereferenced, so each must be non-null. A Message with id 17 is stored with
     * messageId "17".
     */
    public static void saveList( ContentResolver resolver, List<Message> messages ) {

        for ( Message mess : messages ) {
            MessageDomain messageDomain = new MessageDomain( String.valueOf( mess.getId() ),
                    mess.getName(),
                    mess.getText(),
                    mess.getFormattedText(),
                    mess.getStartDate().getTime(),
                    mess.getEndDate().getTime(),
                    false,
                    mess.getStatus().intValue(),
                    mess.getLogo() );
            messageDomain.save( resolver );
        }
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeLong( id );
        dest.writeString( messageId );
        dest.writeString( formattedText );
        dest.writeLong( date );
        // The flag goes as int 1 or 0 because the Parcel constructor reads it back with readInt()
        // == 1.
        dest.writeInt( isEmergency ? 1 : 0 );
        dest.writeLong( endDate );
        dest.writeString( name );
        dest.writeString( text );
        dest.writeInt( status );
        dest.writeString( logo );
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<MessageDomain> CREATOR = new Parcelable.Creator<MessageDomain>() {
        public MessageDomain createFromParcel( Parcel in ) {
            return new MessageDomain( in );
        }

        public MessageDomain[] newArray( int size ) {
            return new MessageDomain[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId( long id ) {
        this.id = id;
    }

    public String getFormattedText() {
        return formattedText;
    }

    public void setFormattedText( String formattedText ) {
        this.formattedText = formattedText;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId( String messageId ) {
        this.messageId = messageId;
    }

    public long getDate() {
        return date;
    }

    public void setDate( long date ) {
        this.date = date;
    }

    public boolean isEmergency() {
        return isEmergency;
    }

    public void setEmergency( boolean isEmergency ) {
        this.isEmergency = isEmergency;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate( long endDate ) {
        this.endDate = endDate;
    }

    public String getName() {
        return name;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText( String text ) {
        this.text = text;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus( int status ) {
        this.status = status;
    }

    /**
     * A date of 0 counts as unset and gives null. Otherwise the date is formatted as dd.MM.yyyy
     * in the default zone.
     */
    public String getDateStr() {
        String s = null;
        if ( this.date != 0 ) {
            s = DATE_FORMATTER.print( this.date );
        }

        return s;
    }
}
