/*
 * Names IListParser of AudioPIDDictionary as a type; IParserFactory.getAudioPIDsParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.AudioPIDDictionary;

public interface IAudioPIDsParser extends IListParser<AudioPIDDictionary> {

}
