package net.ut11.ccmp.blaulicht.utils.handler;

import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser;
import net.ut11.ccmp.blaulicht.models.Alarm;
import net.ut11.ccmp.blaulicht.models.Participant;
import net.ut11.ccmp.blaulicht.models.Participants;
import net.ut11.ccmp.blaulicht.models.requests.ParticipationRequest;

import timber.log.Timber;

import static net.ut11.ccmp.blaulicht.network.models.user.AnswerHandlerModel.OPTION_NO;
import static net.ut11.ccmp.blaulicht.network.models.user.AnswerHandlerModel.OPTION_NOT_ANSWERED;
import static net.ut11.ccmp.blaulicht.network.models.user.AnswerHandlerModel.OPTION_YES;

/**
 * Class to display the current answer state
 */
public class AnswerHandler {

    /**
     * Calculate alarm type based on alarm and app user
     *
     * @param msisdn                    Msisdn
     * @param needsAcknowledgement      Needs acknowledgement
     * @param participation             YES and NO participants
     * @return Image resource or -1 if failed
     */
    public static int getAnswerTypeImageRes(final String msisdn, final boolean needsAcknowledgement, final Pair<List<Participant>,
            List<Participant>> participation) {
        // Returns -1 when the user has not answered or when the alarm needs no acknowledgement.
        int answerType = getAlarmAnswerType(msisdn, participation);
        return answerType != OPTION_NOT_ANSWERED && needsAcknowledgement ? getImageRes(answerType) : -1;
    }

    /**
     * Get the alarm answer type
     *
     * @param msisdn                    Msisdn
     * @param participation             YES and NO participants
     * @return                          Not answered = 0, YES = 1, NO = 2
     */
    public static int getAlarmAnswerType(final String msisdn, final Pair<List<Participant>, List<Participant>> participation) {
        // A null msisdn always counts as not answered, and the lists are never searched.
        if(msisdn == null) {
            Timber.d("getAlarmAnswerType: not answered");
            return OPTION_NOT_ANSWERED;
        }

        // Check YES participants
        if(participation.first != null) {
            // The YES list is searched first, so a number in both lists counts as YES. Each
            // participant's user must be non-null.
            for(final Participant participant : participation.first) {
                if(msisdn.equals(participant.getUser().getMsisdn())){
                    return OPTION_YES;
                }
            }
        }

        // Check NO participants
        if(participation.second != null) {
            for(final Participant participant : participation.second) {
                if(msisdn.equals(participant.getUser().getMsisdn())){
                    return OPTION_NO;
                }
            }

        }
        return OPTION_NOT_ANSWERED;
    }

    /**
     * Calculate alarm type based on alarm and app user
     *
     * @return  Not answered = 0, YES = 1, NO = 2
     */
    public static int getAlarmAnswerType(final AppUser appUser, final Alarm alarm) {
        String msisdn = appUser.getMsisdn();
        return getAlarmAnswerType(msisdn, new Pair<>(alarm.getParticipants().getYesList(), alarm.getParticipants().getNoList()));
    }

    /**
     * Check if user is in the array list
     *
     * @param appUser           App user
     * @param participants      Participants object
     * @return                  First = user | Second = status (YES = 1 | NO = 2 | Unknown = 3 | Not = 0)
     */
    public static Pair<Participant, Integer> findUserInParticipants(final AppUser appUser, Participants participants) {

        // When participants or appUser is null, both searches are skipped and the method falls
        // through to the default pair.
        if(participants != null && appUser != null) {

            // Check user status
            String msisdn = appUser.getMsisdn();
            // LinkedHashMap keeps insertion order, so the lists are searched YES, then NO, then
            // Unknown, and the first match wins.
            final Map<Integer, List<Participant>> userList = new LinkedHashMap<>();
            userList.put(OPTION_YES, participants.getYesList());
            userList.put(OPTION_NO, participants.getNoList());
            userList.put(3, participants.getUnknownList());

            for(final Map.Entry<Integer, List<Participant>> entry : userList.entrySet()) {
                // Check if user is in list
                Participant participant = findUserInList(msisdn, entry.getValue());

                // user found
                if(participant != null) {
                    return new Pair<>(participant, entry.getKey());
                }
            }
        }

        // Nothing found return not in list pair with status 0 and no message
        Participant participant = new Participant();
        // The default pair wraps the app user in a new participant with an empty message and
        // status 0.
        participant.setUser(appUser != null ? appUser.toUser() : null);
        participant.setMessage("");
        return new Pair<>(participant, OPTION_NOT_ANSWERED);
    }

    /**
     * Check if uesr is in the array list
     *
     * @param msisdn        Phone number to search for
     * @param list          Participation List
     * @return              Participant
     */
    private static Participant findUserInList(final String msisdn, List<Participant> list) {
        // A null list counts as not found. The msisdn must be non-null.
        if(list != null) {
            for(final Participant participant : list) {
                if(msisdn.equals(participant.getUser().getMsisdn())) {
                    return participant;
                }
            }
        }

        return null;
    }

    /**
     * Set the answer type image on the alarm header view
     *
     * @param appUser       App user
     * @param alarm         Alarm object to check which kind of answer alarm it is
     * @param answerImage   ImageView to set
     */
    public void setAnswerTypeImage(final AppUser appUser, final Alarm alarm, final ImageView answerImage) {
        int answerType = getAlarmAnswerType(appUser, alarm);

        // The image is hidden unless the user answered YES or NO and the alarm needs
        // acknowledgement.
        if(answerType != OPTION_NOT_ANSWERED && alarm.isNeedsAcknowledgement()) {
            setImage(answerImage, answerType);
        } else
            answerImage.setVisibility(View.GONE);
    }

    /**
     * Set answer image
     *
     * @param answerImage   ImageView to set answer image
     * @param answerType    Answer type YES or NO or NOT ANSWERED
     */
    private void setImage(final ImageView answerImage, final int answerType) {
        answerImage.setVisibility(View.VISIBLE);
        if(answerType == OPTION_YES) {
            answerImage.setImageResource(R.drawable.ic_answer_yes);
        }else if(answerType == OPTION_NO) {
            answerImage.setImageResource(R.drawable.ic_answer_no);
        }
    }

    /**
     * Update participation list
     *
     * @param alarm     Alarm
     * @param appUser   App user
     * @param request   Participation request object
     */
    public void updateParticipationStatus(Alarm alarm, final AppUser appUser, final ParticipationRequest request ) {
        // Remove user from old Participation list
        removeMeFromParticipationList(alarm, appUser);

        // The earlier removal guarantees the user ends up in at most one list.
        Participant participant = new Participant();
        participant.setUser(appUser.toUser());
        participant.setMessage(request.getText());
        // Answering marks the alarm as read, whatever the participation type.
        alarm.setAlarmState("read");

        // Add user to new list
        switch (request.getParticipationType()) {
            case "yes": {
                alarm.getParticipants().getYesList().add(participant);
                break;
            }
            case "no": {
                alarm.getParticipants().getNoList().add(participant);
                break;
            }
            case "unknown": {
                alarm.getParticipants().getUnknownList().add(participant);
                break;
            }
        }
    }

    /**
     * Remove me from every list in the participation object
     *
     * @param alarm     Alarm object
     * @param appUser   App user
     */
    private void removeMeFromParticipationList(Alarm alarm, final AppUser appUser) {
        removeFromList(alarm.getParticipants().getYesList(), appUser);
        removeFromList(alarm.getParticipants().getNoList(),appUser);
        removeFromList(alarm.getParticipants().getUnknownList(), appUser);
    }

    /**
     * Remove App user from user list
     *
     * @param participants      User list
     * @param appUser           App user
     */
    private void removeFromList(final List<Participant> participants, final AppUser appUser) {
        String msisdn = appUser.getMsisdn();
        // Only the first matching entry is removed. Breaking right after remove is required,
        // because continuing a fail-fast iterator after a removal would throw
        // ConcurrentModificationException.
        for(final Participant participant : participants) {
            if(msisdn.equals(participant.getUser().getMsisdn())) {
                participants.remove(participant);
                break;
            }
        }
    }

    /**
     * Image resource based on answer type which was given as integer value
     *
     * @param answerType        1 = yes | 2 = no
     * @return Drawable
     */
    private static int getImageRes(final int answerType) {
        // 0 gives -1, 1 gives YES, and every other value gives the NO drawable.
        return answerType == OPTION_NOT_ANSWERED ? -1 : answerType == OPTION_YES ? R.drawable.ic_answer_yes : R.drawable.ic_answer_no;
    }
}
