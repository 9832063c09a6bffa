/*
 * Builds query strings for a family of server endpoints, sends each through the inherited
 * sendQueryToSdp or sendQueryToCoreSdp, and turns the response stream into objects with parsers
 * supplied by the base class. The authorization methods store the parsed ServiceAccount with
 * setServiceAccount and then start an AsyncGeoThread given this DAO. Later calls such as
 * getDevices, linkSocialNetwork and the deprecated unlinkFromGroup overloads read that stored
 * account through getServiceAccount. Each method that sends a request closes its response stream
 * quietly in a finally block, whether the call succeeds or throws. Most methods wrap checked
 * IOExceptions in TransportException and hashing failures in SdkException.
 */
package tv.caldalin.android.sdk.sdp.dao;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.geo.AsyncGeoThread;
import tv.caldalin.android.sdk.internal.transport.TransportException;
import tv.caldalin.android.sdk.internal.utils.DeviceUtils;
import tv.caldalin.android.sdk.internal.utils.HashUtils;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.EmailNotFoundException;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.ICommonResponseParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ICountParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IDeviceParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IGeoLocationParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IServiceAccountParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ISocialNetworkParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IUserInfoParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.BasicResponse;
import tv.caldalin.android.sdk.sdp.objects.Device;
import tv.caldalin.android.sdk.sdp.objects.GeoLocation;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccount;
import tv.caldalin.android.sdk.sdp.objects.SocialNetwork;
import tv.caldalin.android.sdk.sdp.objects.UserInfo;
import tv.caldalin.android.sdk.sdp.providers.INetworkConfigProvider;
import tv.caldalin.android.sdk.sdp.providers.OTTNetworkConfigProvider;

/**
 * Account, device, e-mail and billing requests; the context, metadataProvider, request senders,
 * parsers and stored service account all come from BasicDAO.
 */
public class OTTDAO extends BasicDAO implements IOTTDAO {

    /**
     * The deprecated constructors only pass their arguments to the matching BasicDAO constructor
     * and add no state of their own.
     */
    @Deprecated
    public OTTDAO(Context context, String coreURL, String uid) {
        super(context, coreURL, uid);
    }

    @Deprecated
	public OTTDAO(Context context, INetworkConfigProvider networkConfigProfider) {
		super(context, networkConfigProfider);
	}

    @Deprecated
    public OTTDAO(Context context, INetworkConfigProvider networkConfigProfider, String deviceType) {
        super(context, networkConfigProfider, deviceType);
    }

    /**
     * The only constructor not marked deprecated; it hands a metadata provider to the base class,
     * and the authorization methods later read the app version from the inherited
     * metadataProvider.
     */
    public OTTDAO(Context context, INetworkConfigProvider networkConfigProfider, IMetadataProvider metadataProvider) {
        super(context, networkConfigProfider, metadataProvider);
    }

	/**
	 * Authorizes by device uid: sends uid, its hash, optional location, device type, terminal name
	 * and app version, then stores and returns the parsed account.
	 */
	@Override
	public ServiceAccount authorize(String uid) throws SdkException {

		StringBuilder uri = new StringBuilder();
		InputStream inputStream = null;
		ServiceAccount serviceAccount;
		try {
			OTTNetworkConfigProvider networkConfigProvider;
			// The cast expects an OTT provider; any other provider type makes it throw
			// ClassCastException, which the catch clauses of this method do not handle.
			networkConfigProvider = (OTTNetworkConfigProvider)getNetworkConfigProvider();
			uri.append("ott/ott_authorize?uid=").append(uid);
			// The hash is computed from the same uid sent in the query; a missing digest algorithm
			// surfaces as NoSuchAlgorithmException and is rethrown below as SdkException.
			uri.append("&hash=").append(HashUtils.generateHash(uid));
            appendLocation(uri, networkConfigProvider);
            uri.append("&deviceType=").append(getDeviceType());
            // URLEncoder with UTF-8 escapes reserved characters and turns spaces into '+', so a
            // device name of "Pixel 7" is sent as "Pixel+7".
            uri.append("&terminalName=").append(URLEncoder
                    .encode(DeviceUtils.getDeviceName(), "UTF-8"));
            uri.append("&appVersion=").append(URLEncoder
                    .encode(metadataProvider.getAppVersion(), "UTF-8"));
			inputStream = sendQueryToSdp(uri.toString());
			IServiceAccountParser serviceAccountParser = getServiceAccountParser();
			serviceAccount = serviceAccountParser.parse(inputStream);

			// When the server returns no resource id, null or "", the uid used to authorize
			// becomes the resource id, so the stored account always has a non-empty one if uid is
			// non-empty.
			if (serviceAccount.getResourceId() == null
					|| serviceAccount.getResourceId().isEmpty()) {
				serviceAccount.setResourceId(uid);
			}

            // The account is stored before the geo thread starts, so it is already set on this DAO
            // when the thread receives this instance.
            setServiceAccount(serviceAccount);

			// Any Throwable from constructing or starting the thread is dropped, so an
			// authorization that already succeeded is still returned; errors thrown later inside
			// the thread are not seen here.
			try {
				//Запускаем асинхронный thread, который берет geoLoc
				new AsyncGeoThread(context, this).start();
			} catch (Throwable ignored) {}

		} catch (IOException ex) {
			// This also covers UnsupportedEncodingException from URLEncoder, which is a subclass
			// of IOException.
			throw new TransportException(ex);
		} catch (NoSuchAlgorithmException ex) {
			throw new SdkException(ex);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
		// serviceAccount is definitely assigned here because every catch clause rethrows.
		return serviceAccount;
	}

	/**
	 * Same flow as the uid authorize, but against the social-network endpoint and without a
	 * deviceType parameter.
	 */
	@Override
	public ServiceAccount socialAuth(String uid) throws SdkException {

		StringBuilder uri = new StringBuilder();
		InputStream inputStream = null;
		ServiceAccount serviceAccount;
		try {
			OTTNetworkConfigProvider networkConfigProvider;
			networkConfigProvider = (OTTNetworkConfigProvider)getNetworkConfigProvider();
			uri.append("ott/sn_authorize?uid=").append(uid);
			uri.append("&hash=").append(HashUtils.generateHash(uid));
            appendLocation(uri, networkConfigProvider);
            uri.append("&terminalName=").append(URLEncoder.encode(DeviceUtils.getDeviceName(), "UTF-8"));
            uri.append("&appVersion=").append(URLEncoder.encode(metadataProvider.getAppVersion()));
			inputStream = sendQueryToSdp(uri.toString());
			IServiceAccountParser serviceAccountParser = getServiceAccountParser();
			serviceAccount = serviceAccountParser.parse(inputStream);

			if (serviceAccount.getResourceId() == null
					|| serviceAccount.getResourceId().isEmpty()) {
				serviceAccount.setResourceId(uid);
			}

            setServiceAccount(serviceAccount);

			try {
				//Запускаем асинхронный thread, который берет geoLoc
				new AsyncGeoThread(context, this).start();
			} catch (Throwable ignored) {
			}

		} catch (IOException ex) {
			throw new TransportException(ex);
		} catch (NoSuchAlgorithmException ex) {
			throw new SdkException(ex);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
		return serviceAccount;
	}

	/**
	 * E-mail authorization: login and password are URL-encoded and no hash is sent; the login
	 * serves as the fallback resource id.
	 */
	@Override
	public ServiceAccount authorize(String login, String password)
			throws SdkException {
		StringBuilder uri = new StringBuilder();
		InputStream inputStream = null;
        ServiceAccount serviceAccount;
		try {
			OTTNetworkConfigProvider networkConfigProvider;
			networkConfigProvider = (OTTNetworkConfigProvider) getNetworkConfigProvider();
			uri.append("ott/email_authorize?login=").append(URLEncoder.encode(login, "UTF-8"));
			uri.append("&password=").append(URLEncoder.encode(password, "UTF-8"));
            appendLocation(uri, networkConfigProvider);
            uri.append("&terminalName=").append(URLEncoder
                    .encode(DeviceUtils.getDeviceName(), "UTF-8"));
            uri.append("&appVersion=")
                    .append(URLEncoder.encode(metadataProvider.getAppVersion(), "UTF-8"));
			inputStream = sendQueryToSdp(uri.toString());
			IServiceAccountParser serviceAccountParser = getServiceAccountParser();
            serviceAccount = serviceAccountParser.parse(inputStream);

            if (serviceAccount.getResourceId() == null
                    || serviceAccount.getResourceId().isEmpty()) {
                serviceAccount.setResourceId(login);
            }

            setServiceAccount(serviceAccount);

            try {
                //Запускаем асинхронный thread, который берет geoLoc
                new AsyncGeoThread(context, this).start();
            } catch (Throwable ignored) {
            }

		} catch (Exception ex) {
			throw new SdkException(ex);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
        return serviceAccount;
	}

    /**
     * Like the two-argument e-mail authorize, but also sends the uid and records it on the
     * returned account.
     */
    @Override
    public ServiceAccount authorize(String login, String password, String uid) throws SdkException {
        StringBuilder uri = new StringBuilder();
        InputStream inputStream = null;
        ServiceAccount serviceAccount;
        try {
            OTTNetworkConfigProvider networkConfigProvider;
            networkConfigProvider = (OTTNetworkConfigProvider) getNetworkConfigProvider();
            uri.append("ott/email_authorize?login=").append(URLEncoder.encode(login, "UTF-8"));
            uri.append("&password=").append(URLEncoder.encode(password, "UTF-8"));
            // The uid is appended as given, without URL encoding, unlike login and password.
            uri.append("&uid=").append(uid);
            appendLocation(uri, networkConfigProvider);
            uri.append("&terminalName=").append(URLEncoder
                    .encode(DeviceUtils.getDeviceName(), "UTF-8"));
            uri.append("&appVersion=")
                    .append(URLEncoder.encode(metadataProvider.getAppVersion(), "UTF-8"));
            inputStream = sendQueryToSdp(uri.toString());
            IServiceAccountParser serviceAccountParser = getServiceAccountParser();
            serviceAccount = serviceAccountParser.parse(inputStream);

            if (serviceAccount.getResourceId() == null
                    || serviceAccount.getResourceId().isEmpty()) {
                serviceAccount.setResourceId(login);
            }

            // The caller's uid is set on the parsed account before it is stored, so the stored
            // account carries that uid.
            serviceAccount.setUID(uid);

            setServiceAccount(serviceAccount);

            try {
                //Запускаем асинхронный thread, который берет geoLoc
                new AsyncGeoThread(context, this).start();
            } catch (Throwable ignored) {
            }

        } catch (Exception ex) {
            throw new SdkException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
        return serviceAccount;
    }
	
	/**
	 * Links a uid to a group using an activation number and pin; bind and deviceType are added
	 * only when bind is non-null.
	 */
	@Override
	public void linkToGroup(String uid, String activationNumber, String pin, Boolean bind) throws SdkException {
		StringBuilder uri = new StringBuilder();

        uri.append("ott/link_to_group?uid=");
        uri.append(uid);
        uri.append("&activationNumber=").append(activationNumber);
        uri.append("&pin=").append(pin);

        if (bind != null) {
            // Boolean.toString gives "true" or "false", so with pin 1234 and bind true the query
            // ends "&pin=1234&bind=true&deviceType=" followed by the device type.
            uri.append("&bind=").append(bind);
            uri.append("&deviceType=").append(getDeviceType());
        }

		InputStream inputStream = null;
		try {
			inputStream = sendQueryToSdp(uri.toString());
			ICommonResponseParser parser = getCommonResponseParser();
			// The parsed response is not returned; the method completes when sending and parsing
			// do not throw.
			BasicResponse response = parser.parse(inputStream);
		} catch (IOException ex) {
			throw new TransportException(ex);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}		
	}

	@Override
	public void linkToGroup(String uid, String activationNumber, String pin) throws SdkException {
        // Passing null for bind leaves both bind and deviceType out of the request.
        linkToGroup(uid, activationNumber, pin, null);
	}
	
	/**
	 * Links a uid to a group identified by e-mail credentials; login and password are URL-encoded,
	 * the uid is not.
	 */
	@Override
	public void linkToGroupByEmail(String uid, String login, String password)
			throws SdkException, EmailNotFoundException {
		StringBuilder uri = new StringBuilder();
		InputStream inputStream = null;
		try {
			uri.append("ott/link_to_group_by_email?uid=");
			uri.append(uid);
			uri.append("&login=").append(URLEncoder.encode(login, "UTF-8"));
			uri.append("&password=").append(URLEncoder.encode(password, "UTF-8"));

			inputStream = sendQueryToSdp(uri.toString());
			ICommonResponseParser parser = getCommonResponseParser();
			BasicResponse response = parser.parse(inputStream);
		} catch (IOException ex) {
			throw new TransportException(ex);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
	}

	/**
	 * Sent through sendQueryToCoreSdp rather than sendQueryToSdp, as are the e-mail
	 * preregistration, token, password and geolocation calls below.
	 */
	@Override
	public void linkEmailToStb(String login, String activationNumber,
			String pin, String uid) throws SdkException,
			EmailNotFoundException {
		StringBuilder uri = new StringBuilder();
		InputStream inputStream = null;
		try {
			uri.append("ott/link_email_stb?login=");
			uri.append(URLEncoder.encode(login, "UTF-8"));
			uri.append("&activationNumber=").append(activationNumber);
			uri.append("&pin=").append(pin);
			uri.append("&uid=").append(uid);

			inputStream = sendQueryToCoreSdp(uri.toString());
			ICommonResponseParser parser = getCommonResponseParser();
			BasicResponse response = parser.parse(inputStream);
		} catch (IOException ex) {
			throw new TransportException(ex);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
	}

	/**
	 * Builds the query from the service account number of the account stored by setServiceAccount,
	 * plus the given uid.
	 */
	@Override
	public void linkSocialNetwork(String uid) throws SdkException {
		StringBuilder uri = new StringBuilder();
		uri.append("ott/link_to_group_by_email?serviceAccountNumber=");
		uri.append(getServiceAccount().getServiceAccountNumber());
		uri.append("&uid=").append(uid);
		
		InputStream inputStream = null;
		try {
			inputStream = sendQueryToSdp(uri.toString());
			ICommonResponseParser parser = getCommonResponseParser();
			BasicResponse response = parser.parse(inputStream);
		} catch (IOException ex) {
			throw new TransportException(ex);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
	}

	/**
	 * Collects devices from the main account and, when present, the secondary account into one
	 * list.
	 */
	@Override
	public List<Device> getDevices() throws SdkException {
		List<Device> devicesFromMainAccount = getDevices(getServiceAccount().getServiceAccountNumber());
		List<Device> devicesFromSecondAccount = new ArrayList<Device>();
		// The secondary account is queried only when its number is neither null nor empty;
		// otherwise an empty list stands in.
		if (getServiceAccount().getSecondaryServiceAccountNumber()!=null 
				&& !getServiceAccount().getSecondaryServiceAccountNumber().isEmpty()){
			devicesFromSecondAccount = getDevices(getServiceAccount().getSecondaryServiceAccountNumber());
		}
		// The list is sized for both sources, and secondary devices come first: with 3 main and 2
		// secondary devices, indexes 0 and 1 hold the secondary ones.
		List<Device> allDevices = new ArrayList<Device>(devicesFromMainAccount.size() + devicesFromSecondAccount.size());
		allDevices.addAll(devicesFromSecondAccount);
		allDevices.addAll(devicesFromMainAccount);
		return allDevices;
	}
	
	/**
	 * Appends the network config's curLocation and curSubLocation, each only when it is set.
	 */
	private void appendLocation(StringBuilder uri, OTTNetworkConfigProvider networkConfigProvider) throws TransportException {
		// A null value leaves its key out entirely; StringBuilder.append(null) would otherwise
		// write the text "null" into the query.
		if (networkConfigProvider.getNetworkConfig().getCurLocation() != null) {
			uri.append("&curLocation=").append(networkConfigProvider.getNetworkConfig().getCurLocation());
		}
		if (networkConfigProvider.getNetworkConfig().getCurSubLocation() != null) {
			uri.append("&curSubLocation=").append(networkConfigProvider.getNetworkConfig().getCurSubLocation());
		}
	}

	/**
	 * Fetches the devices of one service account and tags each with that account number.
	 */
	private List<Device> getDevices(String serviceAccountNumber) throws SdkException {
		List<Device> devices = new ArrayList<Device>();				
		StringBuilder uri = new StringBuilder();
		uri.append("ott/list_group_devices?");
		uri.append("serviceAccountNumber=").append(serviceAccountNumber);

		InputStream inputStream = null;
		try {
			// The inner try turns every failure, including transport and parser errors, into
			// SdpException, while the outer finally still closes the stream.
			try {
				inputStream = sendQueryToSdp(uri.toString());
				IDeviceParser parser = getDeviceParser();
				devices = parser.parse(inputStream);
			} catch (Exception ex) {
				throw new SdpException(ex);
			}
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
		// The tag is what unlinkFromGroup(Device) later sends as serviceAccountNumber, so a device
		// from the secondary account is unlinked against the secondary account.
		for (Device device : devices) {
			device.setServiceAccountNumber(serviceAccountNumber);
		}
		return devices;
	}

	/**
	 * Asks the server for the maximum device count for this DAO's device type and returns the
	 * parsed Integer as is.
	 */
	@Override
	public Integer getMaxDeviceTypeCount() throws SdkException {
		StringBuilder uri = new StringBuilder();
		uri.append("ott/get_max_device_type_count?");
		uri.append("deviceType=").append(getDeviceType());

		InputStream inputStream = null;
		try {
			inputStream = sendQueryToSdp(uri.toString());
			ICountParser parser = getCountParser();
			return parser.parse(inputStream);
		} catch (IOException ex) {
			throw new TransportException(ex);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
	}

    /**
     * Deprecated chain: this calls the two-argument form with clear null, which uses the stored
     * account's number and a null delete flag.
     */
    @Override
    @Deprecated
    public void unlinkFromGroup(Long deviceId) throws SdkException {
        unlinkFromGroup(deviceId, null);
    }

    @Override
    @Deprecated
    public void unlinkFromGroup(Long deviceId, Boolean clear) throws SdkException {
        // The group id comes from the stored service account rather than from the device itself.
        unlinkFromGroup(deviceId, getServiceAccount().getServiceAccountNumber(), clear, null);
    }

    @Override
    public void unlinkFromGroup(Device device) throws SdkException {
        unlinkFromGroup(device, null);
    }

    /**
     * Unlike the id-based overloads, this uses the account number the device carries, set by
     * getDevices(String).
     */
    @Override
    public void unlinkFromGroup(Device device, Boolean clear) throws SdkException {
        unlinkFromGroup(device.getId()
                ,device.getServiceAccountNumber()
                ,clear
                ,null);
    }

    /**
     * Sends the unlink request; clear and delete are appended only when non-null.
     */
    @Override
    public void unlinkFromGroup(Long deviceId, String groupId, Boolean clear, Boolean delete) throws SdkException {
        StringBuilder uri = new StringBuilder();

        uri.append("ott/unlink_from_group?ID=");
        uri.append(deviceId);
        uri.append("&serviceAccountNumber=").append(groupId);
        // Example: deviceId 42, groupId "A1", clear false, delete null gives
        // "ott/unlink_from_group?ID=42&serviceAccountNumber=A1&clear=false".
        if (clear!=null) {
            uri.append("&clear=").append(clear);
        }
        if (delete!=null) {
            uri.append("&delete=").append(delete);
        }

		InputStream inputStream = null;
		try {
			inputStream = sendQueryToSdp(uri.toString());
			ICommonResponseParser parser = getCommonResponseParser();
			BasicResponse response = parser.parse(inputStream);
		} catch (IOException ex) {
			throw new TransportException(ex);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}	
	}
	
	/**
	 * Marks a device trusted or not after checking e-mail credentials, which are URL-encoded.
	 */
	@Override
	public void setTrusted(Long deviceId, String login, String password,
			Boolean trusted) throws TransportException, SdpException,
			ParserException {
		InputStream inputStream = null;
		try {
			StringBuilder uri = new StringBuilder();
			uri.append("ott/set_trusted?ID=");
			uri.append(deviceId);
			uri.append("&login=").append(URLEncoder.encode(login, "UTF-8"));
			uri.append("&password=").append(URLEncoder.encode(password, "UTF-8"));
			// The Boolean is unboxed here, so a null trusted throws NullPointerException; true is
			// sent as 1 and false as 0.
			uri.append("&isTrustedDevice=").append(trusted ? 1 : 0);

			inputStream = sendQueryToSdp(uri.toString());
			ICommonResponseParser parser = getCommonResponseParser();
			BasicResponse response = parser.parse(inputStream);
		} catch (IOException ex) {
			throw new TransportException(ex);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
	}
	
	/**
	 * Starts e-mail registration for a login through the core sender; the login is URL-encoded.
	 */
	@Override
	public void preregisterEmail(String login)
			throws SdpException, TransportException, ParserException {	
		InputStream inputStream = null;
		try {
			inputStream = sendQueryToCoreSdp("ott/preregister_email?login=" + URLEncoder.encode(login, "UTF-8"));
			ICommonResponseParser parser = getCommonResponseParser();
			BasicResponse response = parser.parse(inputStream);
		} catch (IOException ex) {
			throw new TransportException(ex);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}		
	}

	/**
	 * Checks a token sent for an e-mail login; the login is URL-encoded and the token appended as
	 * given.
	 */
	@Override
	public void emailCheckToken(String login, String token)
			throws TransportException, ParserException, SdpException {		
		InputStream inputStream = null;
		try {
			StringBuilder uri = new StringBuilder();
			uri.append("ott/email_check_token?login=");
			uri.append(URLEncoder.encode(login, "UTF-8"));
			uri.append("&token=").append(token);

			inputStream = sendQueryToCoreSdp(uri.toString());
			ICommonResponseParser parser = getCommonResponseParser();
			BasicResponse response = parser.parse(inputStream);
		} catch (IOException ex) {
			throw new TransportException(ex);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
	}
	
	/**
	 * Sets the password for an e-mail login through the core sender; both values are URL-encoded.
	 */
	@Override
	public void emailSetPassword(String login, String password)
			throws SdpException, TransportException, ParserException {
		InputStream inputStream = null;
		try {
			StringBuilder uri = new StringBuilder();

			uri.append("ott/email_set_password?login=");
			uri.append(URLEncoder.encode(login, "UTF-8"));
			uri.append("&password=").append(URLEncoder.encode(password, "UTF-8"));

			inputStream = sendQueryToCoreSdp(uri.toString());
			ICommonResponseParser parser = getCommonResponseParser();
			BasicResponse response = parser.parse(inputStream);
		} catch (IOException ex) {
			throw new TransportException(ex);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
	}
	
	/**
	 * Looks up a geolocation by id through the core sender and returns the parsed GeoLocation.
	 */
	@Override
	public GeoLocation getCurGeolocation(String geoLocId)
			throws TransportException, ParserException, SdpException {	
		StringBuilder uri = new StringBuilder();

		uri.append("ott/get_cur_geolocation?geoLocId=");
		uri.append(geoLocId);
		
		InputStream inputStream = null;
		try {
			inputStream = sendQueryToCoreSdp(uri.toString());
			IGeoLocationParser geoLocationParser = getGeoLocationParser();
			return geoLocationParser.parse(inputStream);
		} catch (IOException ex) {
			throw new TransportException(ex);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}		
	}

	/**
	 * Fetches the extra billing details for a uid, which is URL-encoded here, and returns the
	 * parsed UserInfo.
	 */
	@Override
	public UserInfo getAccountAdditionalBillingInfo(String uid)
			throws TransportException, ParserException, SdpException {
		InputStream inputStream = null;
		try {
			inputStream = sendQueryToSdp("ott/get_account_additional_billing_info?uid="
                    + URLEncoder.encode(uid,"UTF-8"));
			IUserInfoParser userInfoParser = getUserInfoParser();
			UserInfo userInfo = userInfoParser.parse(inputStream);
			return userInfo;
		} catch (IOException ex) {
			throw new TransportException(ex);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
	}

	/**
	 * Sends the user's billing details in a fixed order: surname, name, middle name, sex,
	 * birthday, phone number and address.
	 */
	@Override
	public void setAccountAdditionalBillingInfo(String uid,
			UserInfo userInfo) throws TransportException, ParserException,
			SdpException {			
		InputStream inputStream = null;
		try {
			StringBuilder uri = new StringBuilder();
			uri.append("ott/set_account_additional_billing_info?uid=");
			uri.append(uid);
			uri.append("&surname=").append(userInfo.getSurname());
			uri.append("&name=").append(userInfo.getName());
			uri.append("&middleName=").append(userInfo.getMiddleName());
			uri.append("&sex=").append(userInfo.getSex());
			uri.append("&birthday=").append(userInfo.getBirthday());
			uri.append("&phoneNumber=").append(userInfo.getPhoneNumber());
			// Only the address passes through URLEncoder; the other fields go in through
			// StringBuilder.append as given.
			uri.append("&address=").append(URLEncoder.encode(userInfo.getAddress(), "UTF-8"));

			inputStream = sendQueryToSdp(uri.toString());
			ICommonResponseParser parser = getCommonResponseParser();
			BasicResponse response = parser.parse(inputStream);
		} catch (IOException ex) {
			throw new TransportException(ex);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
	}

	/**
	 * Checks a billing account number against a verification code for a login; only the login is
	 * URL-encoded.
	 */
	@Override
	public void billingCheckNumber(String accountNumber, String verificationCode,
			String login) throws TransportException,
			ParserException, SdpException {		
		InputStream inputStream = null;
		try {
			StringBuilder uri = new StringBuilder();
			uri.append("ott/billing_check_number?account=");
			uri.append(accountNumber);
			uri.append("&verifyCode=").append(verificationCode);
			uri.append("&login=").append(URLEncoder.encode(login, "UTF-8"));

			inputStream = sendQueryToSdp(uri.toString());
			ICommonResponseParser parser = getCommonResponseParser();
			BasicResponse billingResponse = parser.parse(inputStream);
		} catch (IOException ex) {
			throw new TransportException(ex);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}		
	}

	/**
	 * Lists the available social networks; the path has no "ott/" prefix, and any failure is
	 * wrapped in SdkException.
	 */
	@Override
	public List<SocialNetwork> getSocialNetworks() throws SdkException {
		List<SocialNetwork> devices = new ArrayList<SocialNetwork>();				
		StringBuilder uri = new StringBuilder();
		uri.append("OttSNetwork/list");

		InputStream inputStream = null;
		try {
			try {
				inputStream = sendQueryToSdp(uri.toString());
				ISocialNetworkParser parser = getSocialNetworkParser();
				devices = parser.parse(inputStream);
			} catch (Exception ex) {
				throw new SdkException(ex);
			}
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
		return devices;
	}

    /**
     * Deletes a uid, signing it with the same HashUtils hash used by the uid and social
     * authorization calls.
     */
    @Override
    public void deleteUID(String uid) throws SdkException {
        InputStream inputStream = null;
        try {
            StringBuilder uri = new StringBuilder();
            uri.append("ott/delete_uid?uid=").append(uid);
            uri.append("&hash=").append(HashUtils.generateHash(uid));

            inputStream = sendQueryToSdp(uri.toString());
            ICommonResponseParser parser = getCommonResponseParser();
            BasicResponse response = parser.parse(inputStream);
        } catch (IOException ex) {
            throw new TransportException(ex);
        } catch (NoSuchAlgorithmException ex) {
            throw new SdkException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Sends a new token for a uid; the token is URL-encoded and the uid appended as given.
     */
    @Override
    public void updateToken(String uid, String token) throws SdkException {
        InputStream inputStream = null;
        try {
            StringBuilder uri = new StringBuilder();
            uri.append("ott/update_token?uid=").append(uid);
            uri.append("&token=").append(URLEncoder.encode(token, "UTF-8"));

            inputStream = sendQueryToSdp(uri.toString());
            ICommonResponseParser parser = getCommonResponseParser();
            BasicResponse response = parser.parse(inputStream);
        } catch (IOException ex) {
            throw new TransportException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

}
