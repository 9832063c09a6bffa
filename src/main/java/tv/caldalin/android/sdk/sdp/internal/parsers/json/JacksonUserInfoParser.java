/*
 * Reads a single user profile: the inherited parse looks for the "rows" field of the root object
 * and passes each record to parseTree, so if rows is an array, the UserInfo from its last element
 * is returned.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IUserInfoParser;
import tv.caldalin.android.sdk.sdp.objects.UserInfo;

public class JacksonUserInfoParser extends JacksonSingleParser<UserInfo> implements IUserInfoParser {

    @Override
    public String getMainField() {
        return "rows";
    }

    @Override
    protected UserInfo parseTree(JsonNode rec) {
        if (rec != null && !rec.isNull())
        {
            UserInfo userInfo = new UserInfo();

            userInfo.setSurname(readText(rec, "surname"));
            userInfo.setName(readText(rec, "name"));
            userInfo.setMiddleName(readText(rec, "middleName"));
            userInfo.setSex(readText(rec, "sex"));
            // Birthday is kept as the raw text from the response, not parsed into a date.
            userInfo.setBirthday(readText(rec, "birthday"));
            userInfo.setPhoneNumber(readText(rec, "phoneNumber"));
            userInfo.setAddress(readText(rec, "address"));

            return userInfo;
        } else {
            return null;
        }
    }
}
