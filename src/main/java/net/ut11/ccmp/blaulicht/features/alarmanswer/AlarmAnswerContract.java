/*
 * Pairs a View and a Presenter for answering an alarm. The Presenter takes the user's answer,
 * talks to the server and drives the View through progress, error and result callbacks; when the
 * network path fails it can fall back to SMS.
 */
package net.ut11.ccmp.blaulicht.features.alarmanswer;

import androidx.fragment.app.Fragment;

import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser;
import net.ut11.ccmp.blaulicht.models.Alarm;
import net.ut11.ccmp.blaulicht.models.requests.ParticipationRequest;

@SuppressWarnings("UnnecessaryInterfaceModifier")
public interface AlarmAnswerContract {
    public interface View {

        public void showProgress();

        public void hideProgress();

        public void showConnectionError();

        public void showParticipateError();

        public void showAlarmSendFailed();

        /**
         * Called with the alarm as the server returned it after the answer was stored.
         */
        public void updateAnswers(Alarm alarm);

        /**
         * Asks the view to open an SMS composer filled in with the given number and text instead
         * of sending directly.
         */
        public void openSmsActivity(String number, String text);
    }

    public interface Presenter {

        public boolean shouldAnswerChangeDialogBeShown(AppUser user, Alarm alarm);

        public void sendAnswerSMS();

        public void onAnswerClicked(Alarm alarm, ParticipationRequest replyType);

        public void openSmsActivity();

        public boolean checkPermission(Fragment fragment);

        /**
         * Lets a new view replace the one given at construction, for example after the screen is
         * recreated.
         */
        public void setViews(View views);
    }
}
