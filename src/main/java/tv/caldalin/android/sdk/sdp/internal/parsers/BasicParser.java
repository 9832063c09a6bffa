/*
 * Converts server payloads into SDK values. Both read methods decode entity-escaped text with
 * Html.fromHtml, wrap it as a byte stream and hand it to a new XML parser; null, empty or
 * unparseable input gives an empty list. handleBasicResponse turns a nonzero BasicResponse code
 * into an exception.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import android.text.Html;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.sdk.sdp.ActivationNumberNotFoundException;
import tv.caldalin.android.sdk.sdp.DeviceLimitReachedException;
import tv.caldalin.android.sdk.sdp.EmailAlreadyRegisteredException;
import tv.caldalin.android.sdk.sdp.EmailNotFoundException;
import tv.caldalin.android.sdk.sdp.GroupNotFoundException;
import tv.caldalin.android.sdk.sdp.LocationNotFoundException;
import tv.caldalin.android.sdk.sdp.NoPreviousGroupException;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.TokenException;
import tv.caldalin.android.sdk.sdp.UIDAlreadyRegisteredException;
import tv.caldalin.android.sdk.sdp.WrongGroupException;
import tv.caldalin.android.sdk.sdp.WrongPasswordException;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlChannelsSortOrderParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlRemindersParser;
import tv.caldalin.android.sdk.sdp.objects.BasicResponse;
import tv.caldalin.android.sdk.sdp.objects.Reminder;

public class BasicParser {
	
	/**
	 * Log tag used when either read method swallows a parse failure.
	 */
	public static final String TAG= "BasicParser";
	
	/**
	 * Null or empty input returns an empty list without parsing; otherwise the list of Long values
	 * the parser produced is returned.
	 */
	public List<Long> readChannelsSortOrder(String channelsSortOrder) {
		
		List<Long> orderList;		
		
		if (channelsSortOrder != null && !channelsSortOrder.isEmpty()) {
			
			try {
				
				IChannelsSortOrderParser parser= new XmlChannelsSortOrderParser();
				// Html.fromHtml decodes entities (for example &lt; back to <), so the escaped
				// payload becomes real markup before parsing.
				String xml= Html.fromHtml(channelsSortOrder).toString();
				// getBytes() encodes with the platform default charset, which is UTF-8 on Android.
				ByteArrayInputStream is= new ByteArrayInputStream(xml.getBytes());
				orderList= parser.parse(is);
				
			} catch (Exception ex) {
				// String.valueOf maps a null exception message to the text null, since Log.e
				// rejects a null message.
				Log.e(TAG, String.valueOf(ex.getMessage()));
				// Any failure, including a malformed document, yields an empty list instead of an
				// exception.
				orderList= new ArrayList<Long>();
			}
			
		} else {
			orderList= new ArrayList<Long>(); 
		}
		
		return orderList;
	}

    /**
     * Follows readChannelsSortOrder step for step, but feeds the decoded text to
     * XmlRemindersParser and returns Reminder objects.
     */
    public List<Reminder> readReminders(String remindersCustomizationDetails) {

		List<Reminder> reminderList;

		if (remindersCustomizationDetails != null && !remindersCustomizationDetails.isEmpty()) {

			try {

				IRemindersParser parser= new XmlRemindersParser();
				String xml= Html.fromHtml(remindersCustomizationDetails).toString();
				ByteArrayInputStream is= new ByteArrayInputStream(xml.getBytes());
				reminderList= parser.parse(is);

			} catch (Exception ex) {
				Log.e(TAG, String.valueOf(ex.getMessage()));
				reminderList= new ArrayList<Reminder>();
			}

		} else {
			reminderList= new ArrayList<Reminder>();
		}

		return reminderList;

    }

	/**
	 * Codes are checked in order: a known code throws its own subclass, any other nonzero code
	 * throws a plain SdpException, and 0 returns normally, so the catch-all must stay last. For
	 * example, 10201 throws DeviceLimitReachedException, while 10209 has no branch of its own and
	 * throws SdpException. Each == unboxes the code, so basicResponse and its code must be
	 * non-null.
	 */
	public void handleBasicResponse(BasicResponse basicResponse) throws SdpException {
		
		// работы с аутентификацией
		if (basicResponse.getCode().compareTo(10011) == 0)
			throw new WrongPasswordException(basicResponse);
		
		// работы с аккаунтом
		else if (basicResponse.getCode() == 10200)
			throw new GroupNotFoundException(basicResponse);
		else if (basicResponse.getCode() == 10201)
			throw new DeviceLimitReachedException(basicResponse);		
		else if (basicResponse.getCode() == 10202)
			throw new WrongGroupException(basicResponse);		
		else if (basicResponse.getCode() == 10203)
			throw new NoPreviousGroupException(basicResponse);		
		else if (basicResponse.getCode() == 10204)
			throw new UIDAlreadyRegisteredException(basicResponse);		
		else if (basicResponse.getCode() == 10205)
			throw new EmailAlreadyRegisteredException(basicResponse);		
		else if (basicResponse.getCode() == 10206)
			throw new EmailNotFoundException(basicResponse);		
		else if (basicResponse.getCode() == 10207)
			throw new TokenException(basicResponse);		
		else if (basicResponse.getCode() == 10208)
			throw new LocationNotFoundException(basicResponse);
		else if (basicResponse.getCode() == 10210)
            throw new ActivationNumberNotFoundException(basicResponse);
		
		// общие для большинства операций
		else if (basicResponse.getCode() != 0)			
			throw new SdpException(basicResponse);
	}
	
}
