package tv.caldalin.android.sdk.sdp.dao;

import java.util.List;

import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.objects.RecordedProgram;

/**
 * IRecordedProgramDao interface description
 */
public interface IRecordedProgramDAO {
    /**
     * Method to get recorded programs list by service account
     *
     * @return
     * @throws SdpException
     */
    List<RecordedProgram> getRecordedProgramsByAccount() throws SdpException;

    /**
     * Method to get recorded programs list by service account
     *
     * @param archive
     * @return
     * @throws SdpException
     */
    List<RecordedProgram> getRecordedProgramsByAccount(String archive) throws SdpException;

    /**
     * Method to get recorded programs list by service account
     *
     * @param archive
     * @param all
     * @return
     * @throws SdpException
     */
    List<RecordedProgram> getRecordedProgramsByAccount(String archive, String all) throws SdpException;

    /**
     * Method to record program
     *
     * @param programID
     * @throws SdkException
     */
    void recordProgram(Long programID) throws SdkException;

    /**
     * Method to delete recorded program
     *
     * @param recordedProgramID
     * @throws SdkException
     */
    void deleteRecordedProgram(Long recordedProgramID) throws SdkException;
}
