package tv.caldalin.android.base.db.domen;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

import tv.caldalin.android.base.app.BaseApp;
import tv.caldalin.android.base.db.provider.ContentResolverInserter;
import tv.caldalin.android.base.db.provider.ServiceContract;
import tv.caldalin.android.base.utils.Encryptor;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.base.utils.ParcelUtils;
import tv.caldalin.android.sdk.sdp.objects.Service;
import tv.caldalin.android.sdk.sdp.objects.ServiceType;

/**
 * Wraps a Service with the flags stored beside it and maps it to and from encrypted provider rows
 * and Parcels.
 */
public class ServiceDomain implements Parcelable {

	private boolean isDepend = false;

	private boolean hasParent = false;

	private boolean fromAbonement = false;

	private String daySubscribePrice = "";

	private long abonementId = 0;

	public Service service;

	/**
	 * Constructor for cursor based reads
	 *
	 */
	public ServiceDomain(Cursor cursor) {
		// Every column except the day price holds encrypted text, so each value is decrypted
		// before it is parsed; a parse failure propagates out of the constructor.
		service = new Service();
		String value;
		service.setId(cursor.getLong(cursor.getColumnIndexOrThrow("service__id")));
		Encryptor encryptor = BaseApp.getInstance().getEncryptor();
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_service_type"));
		// Service type is stored as its enum ordinal, so reordering or inserting ServiceType
		// constants changes the meaning of saved rows; an ordinal out of range throws.
		service.setServiceType(ServiceType.values()[Integer.valueOf(encryptor.decrypt(value))]);
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_name"));
		service.setName(encryptor.decrypt(value));
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_promo"));
		// Promo and subscribability are stored as "true"/"false" text, unlike the other flags,
		// which are stored as "1"/"0".
		service.setPromoService(Boolean.parseBoolean(encryptor.decrypt(value)));
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_is_can_be_subscribed"));
		service.setCanBeSubscribedByUser(Boolean.parseBoolean(encryptor.decrypt(value)));
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_portal_id"));
		service.setPortalId(encryptor.decrypt(value));

		// The day price is stored and read as plain text, without the encryptor.
		String iDayPrice = cursor.getString(cursor.getColumnIndexOrThrow("service_dprice"));
		setDaySubscribePrice(iDayPrice);
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_logo"));
		// An empty logo leaves the logo unset; toContentValues omits a null logo, so an update
		// keeps the stored value.
		if (value != null && !value.isEmpty()) {
			service.setLogo(encryptor.decrypt(value));
		}
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_logo2"));
		if (value != null && !value.isEmpty()) {
			service.setLogo2(encryptor.decrypt(value));
		}
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_description"));
		service.setDescription(encryptor.decrypt(value));
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_mandatory"));
		// toContentValues writes 0 when mandatory is null, so such a row reads back as false.
		service.setMandatory(Integer.valueOf(encryptor.decrypt(value))==1);
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_external_id"));
		service.setExternalId(encryptor.decrypt(value));
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_package_id"));
		service.setPackageId(Long.valueOf(encryptor.decrypt(value)));
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_allowed_purchases"));
		service.setAllowedPurchases(Integer.valueOf(encryptor.decrypt(value)));
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_unlimited"));
		service.setUnlimited(Integer.valueOf(encryptor.decrypt(value))==1);
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_start_date"));
		// toContentValues writes 0 for a null date, so a saved row reads back as Date(0) rather
		// than staying null.
		if (value != null) {
			service.setStartDate(new Date(Long.valueOf(encryptor.decrypt(value))));
		}
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_end_date"));
		if (value != null) {
			service.setEndDate(new Date(Long.valueOf(encryptor.decrypt(value))));
		}
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_one_time"));
		service.setOneTime(Integer.valueOf(encryptor.decrypt(value))==1);
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_price"));
		service.setPrice(Double.valueOf(encryptor.decrypt(value)));
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_service_state"));
		service.setServiceState(Integer.valueOf(encryptor.decrypt(value)));
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_android_id"));
		service.setAndroidId(encryptor.decrypt(value));
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_is_invisible"));
		service.setInvisible(Integer.valueOf(encryptor.decrypt(value))==1);
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_is_access_by_lock"));
		service.setAccessByLock(Integer.valueOf(encryptor.decrypt(value))==1);
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_is_depends"));
		isDepend = (Integer.valueOf(encryptor.decrypt(value))==1);
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_is_parent"));
		hasParent = (Integer.valueOf(encryptor.decrypt(value))==1);
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_show_if_invisible_and_depends"));
		service.setShowIfInvisibleAndDepends(Integer.valueOf(encryptor.decrypt(value))==1);
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_subscribe_mode"));
		service.setSubscribeMode(Integer.valueOf(encryptor.decrypt(value)));
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_from_abonement"));
		fromAbonement = (Integer.valueOf(encryptor.decrypt(value))==1);
		value = cursor.getString(cursor.getColumnIndexOrThrow("service_abonement_id"));
		abonementId = Long.valueOf(encryptor.decrypt(value));
	}


	/**
	 * The parent and depends flags are derived from the service: an empty depends list gives
	 * isDepend false, the same as null.
	 */
	public ServiceDomain(Service _service, int _requestType, boolean _fromAbonement, long _abonementId) {
		service = _service;
		fromAbonement = _fromAbonement;
		hasParent = (_service.getParent() != null);
		isDepend = (_service.getDepends() != null && _service.getDepends().size() > 0);
		abonementId = _abonementId;
	}

	/**
	 * Constructor for parcel based reads
	 *
	 */
	public ServiceDomain(Parcel parcel) {
		// Fields must be read in exactly the order writeToParcel writes them. Logos, promo,
		// subscribability, portal id and day price are not carried and stay unset.
		service = new Service();
		service.setId(parcel.readLong());
		service.setServiceType(ServiceType.values()[parcel.readInt()]);
		service.setName(ParcelUtils.readString(parcel));
		service.setDescription(ParcelUtils.readString(parcel));
		service.setMandatory(parcel.readInt() == 1);
		service.setExternalId(ParcelUtils.readString(parcel));
		service.setPackageId(parcel.readLong());
		service.setAllowedPurchases(parcel.readInt());
		service.setUnlimited(parcel.readInt() == 1);
		service.setStartDate(new Date(parcel.readLong()));
		service.setEndDate(new Date(parcel.readLong()));
		service.setOneTime(parcel.readInt() == 1);
		service.setPrice(parcel.readDouble());
		service.setServiceState(parcel.readInt());
		service.setAndroidId(ParcelUtils.readString(parcel));
		fromAbonement = parcel.readInt() == 1;
		service.setInvisible(parcel.readInt() == 1);
		isDepend = parcel.readInt() == 1;
		hasParent = parcel.readInt() == 1;
		service.setShowIfInvisibleAndDepends(parcel.readInt() == 1);
		service.setSubscribeMode(parcel.readInt());
		abonementId = parcel.readLong();
		service.setAccessByLock(parcel.readInt() == 1);
	}

	/**
	 * Static helper method for loading a single domain object from content
	 * provider
	 * 
	 * Returns null if domain object could not be found
	 */
	public static ServiceDomain load(ContentResolver contentResolver, long id) {
		// Ids of zero or below return null without querying.
		if (id > 0) {
			Cursor cursor = null;
			try {
				Uri uri = ServiceContract.buildUri(id);
				cursor = contentResolver.query(uri, ServiceContract.PROJECTION,
						null, null, null);
				// Only the first matching row is used.
				if ((cursor != null) && (cursor.moveToFirst())) {
					return new ServiceDomain(cursor);
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
		return null;
	}

	/**
	 * Static helper method for querying a cursor over all domain objects on the device.
	 */
	public static Cursor loadCursor(ContentResolver contentResolver) {
		return contentResolver.query(ServiceContract.CONTENT_URI,
				ServiceContract.PROJECTION, null, null, null);
	}


	/**
	 * Static helper method for loading the all domain\objects from the device.
	 * Avoid this method as it instantiates loads of data
	 *
	 * Returns an empty list if domain objects could not be found.
	 */
	public static List<ServiceDomain> load(ContentResolver contentResolver) {
		List<ServiceDomain> services = new ArrayList<ServiceDomain>();
		Cursor cursor = null;
		try {
			cursor = loadCursor(contentResolver);
			if (cursor != null && cursor.getCount() > 0) {
				// Rewinds before the loop so moveToNext lands on the first row.
				cursor.moveToPosition(-1);
				while (cursor.moveToNext()) {
					services.add(new ServiceDomain(cursor));
				}
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return services;
	}

	private static List<ServiceDomain> loadFranchisePackageServies(ContentResolver contentResolver) {
		List<ServiceDomain> services = new ArrayList<ServiceDomain>();
		Cursor cursor = null;
		try {
			Encryptor encryptor = BaseApp.getInstance().getEncryptor();
			String encryptedServiceType[] = new String[1];
			// The column holds ciphertext, so the filter matches only if encrypting the same
			// ordinal text always yields the same string.
			encryptedServiceType[0] = encryptor.encrypt(String.valueOf(ServiceType.FRANCHISEPACKAGE.ordinal()));
			cursor = contentResolver.query(ServiceContract.CONTENT_URI, ServiceContract.PROJECTION, "service_type = ? ", encryptedServiceType, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {

					services.add(new ServiceDomain(cursor));
				}  while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return services;
	}

	public static boolean existsSettingsAccountServices(ContentResolver contentResolver) {
		List<ServiceDomain> serviceDomains = loadFranchisePackageServies(contentResolver);

		for (ServiceDomain sd : serviceDomains) {
			// Needs an available franchise-package service whose name equals this fixed name,
			// ignoring case.
			if (sd.service != null && sd.isAvailable() && "Личный кабинет".equalsIgnoreCase(sd.service.getName()))
				return true;
		}
		return false;
	}

	public String getDaySubscribePrice() {
		return daySubscribePrice;
	}

	public void setDaySubscribePrice(String daySubscribePrice) {
		this.daySubscribePrice = daySubscribePrice;
	}

	/**
	 * Helper method to return a URI for this domain object.
	 */
	public Uri buildUri() {
		return ServiceContract.buildUri(service.getId());
	}

	/**
	 * Method to build a ContentValues object from this domain object's data
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		// An id of 0 is treated as unset and written as null.
		values.put("_id", service.getId() == 0 ? null : service.getId());
		Encryptor encryptor = BaseApp.getInstance().getEncryptor();
		String encryptedValue = encryptor.encrypt(String.valueOf(service.getServiceType() .ordinal()));
		values.put("service_type", encryptedValue);
		encryptedValue = encryptor.encrypt(service.getName());
		values.put("name", encryptedValue);
		values.put("dprice", daySubscribePrice);

		// Null logos are left out of the values entirely, so an update does not overwrite the
		// stored column.
		if (service.getLogo() != null) {
			encryptedValue = encryptor.encrypt(service.getLogo());
			values.put("logo", encryptedValue);
		}

		if (service.getLogo2() != null) {
			encryptedValue = encryptor.encrypt(service.getLogo2());
			values.put("logo2", encryptedValue);
		}

		encryptedValue = encryptor.encrypt(String.valueOf(service.isPromoService()));
		values.put("promo", encryptedValue);

		encryptedValue = encryptor.encrypt(String.valueOf(service.isCanBeSubscribedByUser()));
		values.put("is_can_be_subscribed", encryptedValue);

		encryptedValue = encryptor.encrypt(service.getDescription());
		values.put("description", encryptedValue);

		// Null Boolean fields below are written as 0, so they read back as false.
		if (service.isMandatory() != null) {
			encryptedValue = encryptor.encrypt(String.valueOf(service.isMandatory()? 1 : 0));
		} else {
			encryptedValue =  encryptor.encrypt(String.valueOf(0));
		}

		values.put("mandatory",encryptedValue);

		encryptedValue = encryptor.encrypt(service.getExternalId());
		values.put("external_id",encryptedValue);

		encryptedValue = encryptor.encrypt(String.valueOf(service.getPackageId()));
		values.put("package_id",encryptedValue);

		encryptedValue = encryptor.encrypt(String.valueOf(service.getAllowedPurchases()));
		values.put("allowed_purchases",encryptedValue);

		encryptedValue = encryptor.encrypt(String.valueOf(service.isUnlimited() ? 1 : 0));
		values.put("unlimited",encryptedValue);

		if(service.getStartDate() == null){
			values.put("start_date",encryptor.encrypt(String.valueOf(0)));
		}else {
			values.put("start_date",encryptor.encrypt(String.valueOf(service.getStartDate().getTime())));
		}

		if(service.getEndDate() == null){
			values.put("end_date",encryptor.encrypt(String.valueOf(0)));
		}else {
			values.put("end_date",encryptor.encrypt(String.valueOf(service.getEndDate().getTime())));
		}

		encryptedValue = encryptor.encrypt(String.valueOf(service.isOneTime() ? 1 : 0));
		values.put("one_time",encryptedValue);

		encryptedValue = encryptor.encrypt(String.valueOf(service.getPrice()));
		values.put("price",encryptedValue);

		encryptedValue = encryptor.encrypt(String.valueOf(service.getServiceState()));
		values.put("service_state", encryptedValue);

		encryptedValue = encryptor.encrypt(service.getPortalId());
		values.put("portal_id",encryptedValue);

		// A null Android id is stored as the text "0", so it reads back as "0", not null.
		if(service.getAndroidId() == null){
			encryptedValue = encryptor.encrypt(String.valueOf(0));
		}else {
			encryptedValue = encryptor.encrypt(service.getAndroidId());
		}
		values.put("android_id",encryptedValue);
		// The presence flag is 0 for both null and empty Android ids, 1 otherwise.
		encryptedValue = encryptor.encrypt(String.valueOf(TextUtils.isEmpty(service.getAndroidId())? 0 : 1));
		values.put("android_id_present",encryptedValue);

		encryptedValue = encryptor.encrypt(String.valueOf(fromAbonement? 1 : 0));
		values.put("from_abonement",encryptedValue);

		if(service.isInvisible() == null){
			values.put("is_invisible",encryptor.encrypt(String.valueOf(0)));
		}else {
			values.put("is_invisible",encryptor.encrypt(String.valueOf(service.isInvisible() ? 1 : 0)));
		}

		values.put("is_depends", encryptor.encrypt(String.valueOf(isDepend ? 1 : 0)));
		values.put("is_parent", encryptor.encrypt(String.valueOf(hasParent ? 1 : 0)));

		if(service.isShowIfInvisibleAndDepends() == null){
			values.put("show_if_invisible_and_depends",encryptor.encrypt(String.valueOf(0)));
		}else {
			values.put("show_if_invisible_and_depends",encryptor.encrypt(String.valueOf(service.isShowIfInvisibleAndDepends() ? 1 : 0)));
		}

		// Writes the default back into the wrapped Service, so building values changes a null
		// subscribe mode to 0 on this object.
		if (service.getSubscribeMode() == null) {
			service.setSubscribeMode(0);
		}

		encryptedValue = encryptor.encrypt(String.valueOf(service.getSubscribeMode()));
		values.put("subscribe_mode",encryptedValue);
		encryptedValue = encryptor.encrypt(String.valueOf(abonementId));
		values.put("abonement_id",encryptedValue);

		if(service.isAccessByLock() == null){
			values.put("is_access_by_lock",encryptor.encrypt(String.valueOf(0)));
		}else {
			values.put("is_access_by_lock",encryptor.encrypt(String.valueOf(service.isAccessByLock() ? 1 : 0)));
		}
		return values;
	}

	/**
	 * Static helper method for batch list inserts.
	 */
	public static void save(List<ServiceDomain> serviceList,
			ContentResolver contentResolver) {
		// Batches inserts; the elapsed time is logged at error level.
		long time = System.currentTimeMillis();
		ContentResolverInserter inserter = new ContentResolverInserter(
				contentResolver, 1000);

		for (ServiceDomain service : serviceList) {
			inserter.insert(ServiceContract.CONTENT_URI, service.toContentValues());
		}

		// Must follow the loop so rows still held by the inserter are sent.
		inserter.flushAll();
		Logger.e("TIMING service", "save to db(ms): " + String.valueOf(System.currentTimeMillis() - time));
	}

	/**
	 * Attempts to update a domain object or inserts it if no row was updated.
	 * Only this object's properties are updated / inserted.
	 */
	public void save(ContentResolver contentResolver) {
		// Inserts only when the update touched no rows. The values are built twice, once for each
		// call.
		int rowsUpdated = contentResolver.update(buildUri(), toContentValues(),
				null, null);
		if (rowsUpdated == 0) {
			contentResolver.insert(ServiceContract.CONTENT_URI,
					toContentValues());
		}
	}

	/**
	 * Describes the kinds of special objects contained in this Parcelable's
	 * marshaled representation
	 * 
	 * @return a bitmask indicating the set of special object types marshalled
	 *         by the Parcelable.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Flatten this object in to a Parcel
	 * 
	 * @param parcel
	 *            The Parcel in which the object should be written.
	 * @param flags
	 *            Additional flags about how the object should be written. May
	 *            be 0 or PARCELABLE_WRITE_RETURN_VALUE
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Order must match the Parcel constructor exactly. Expects non-null start and end dates
		// and non-null Boolean flags, since they are dereferenced or unboxed here.
		parcel.writeLong(service.getId());
		parcel.writeInt(service.getServiceType().ordinal());
		ParcelUtils.writeString(parcel, service.getName());
		ParcelUtils.writeString(parcel, service.getDescription());
		parcel.writeInt(service.isMandatory() ? 1 : 0);
		ParcelUtils.writeString(parcel, service.getExternalId());
		parcel.writeLong(service.getPackageId());
		parcel.writeInt(service.getAllowedPurchases());
		parcel.writeInt(service.isUnlimited() ? 1 : 0);
		parcel.writeLong(service.getStartDate().getTime());
		parcel.writeLong(service.getEndDate().getTime());
		parcel.writeInt(service.isOneTime() ? 1 : 0);
		parcel.writeDouble(service.getPrice());
		parcel.writeInt(service.getServiceState());
		ParcelUtils.writeString(parcel, service.getAndroidId());
		parcel.writeInt(fromAbonement ? 1 : 0);
		parcel.writeInt(service.isInvisible() ? 1 : 0);
		parcel.writeInt(isDepend ? 1 : 0);
		parcel.writeInt(hasParent ? 1 : 0);
		parcel.writeInt(service.isShowIfInvisibleAndDepends() ? 1 : 0);
		parcel.writeInt(service.getSubscribeMode());
		parcel.writeLong(abonementId);
		parcel.writeInt(service.isAccessByLock() ? 1 : 0);
	}

	/**
	 * A creator for parcels of type ServiceDomain
	 */
	public static final Parcelable.Creator<ServiceDomain> CREATOR = new Parcelable.Creator<ServiceDomain>() {
		/**
		 * Returns an instance of ServiceDomain from a parcel
		 * 
		 * @param parcel
		 *            The parcel to read from
		 * @return The hydrated ServiceDomain
		 */
		public ServiceDomain createFromParcel(Parcel parcel) {
			return new ServiceDomain(parcel);
		}

		/**
		 * Returns an array with a given length
		 * 
		 * @param size
		 *            The given array length
		 * @return The array of ServiceDomain
		 */
		public ServiceDomain[] newArray(int size) {
			return new ServiceDomain[size];
		}
	};

	/**
	 * Returns a user friendly representation of this domain object
	 * 
	 * @return string - User friendly description of this object
	 */
	@Override
	public String toString() {
		return "ChannelSubject" + " [" + "id=" + service.getId() + ",, " + "serviceType=" + service.getServiceType ().ordinal() + " "
				+ "name=" + service.getName() + " " +
				"description=" + service.getDescription() + " " +
				"mandatory=" + service.isMandatory() + " " +
				"externalId=" + service.getExternalId() + " " +
				"packageId=" + service.getPackageId() + " " +
				"allowedPurchases=" + service.getAllowedPurchases() + " " +
				"startDate=" + service.getStartDate() + " " +
				"endDate=" + service.getEndDate() + " " +
				"oneTime=" + service.isOneTime() + " " +
				"price=" + service.getPrice() + " " +
				"serviceState=" + service.getServiceState() + " " +
				"portalId=" + service.getPortalId() + "]";
	}
	
	/**
	 * Closes the given cursor, so the caller must not use it afterwards; a null cursor gives an
	 * empty list.
	 */
	public static List<ServiceDomain> getList(Cursor cursor) {
		List<ServiceDomain> list = new ArrayList<ServiceDomain>();
    	if (cursor != null) {
	    	// Rewinds so rows are read from the start wherever the cursor was left.
	    	cursor.moveToPosition(-1);
			while (cursor.moveToNext()) {
				list.add(new ServiceDomain(cursor));
			}
			cursor.close();
    	}
    	return list;
	}

	/**
	 * Mandatory services are always available. Otherwise the service must be promo or in state 1,
	 * and its end date must be in the future. Example: state 1 with an end date one hour ahead
	 * gives true; the same service an hour later gives false. Expects a non-null end date and
	 * mandatory flag.
	 */
	public boolean isAvailable() {
		DateTime date = new DateTime(service.getEndDate().getTime());

		return service.isMandatory() || ((service.isPromoService() ||service.getServiceState() == 1) && date.isAfterNow());
	}

	public boolean isFromAbonement() {
		return fromAbonement;
	}

	public void setFromAbonement(boolean fromAbonement) {
		this.fromAbonement = fromAbonement;
	}

	public boolean isHasParent() {
		return hasParent;
	}

	public void setHasParent(boolean hasParent) {
		this.hasParent = hasParent;
	}

	public boolean isDepend() {
		return isDepend;
	}

	public void setDepend(boolean isDepend) {
		this.isDepend = isDepend;
	}

	public long getAbonementId() {
		return abonementId;
	}

	public void setAbonementId(long abonementId) {
		this.abonementId = abonementId;
	}
}
