/*
 * Click handler that counts taps in the sign-in activity's shared retry counter and shows a short
 * easter egg toast.
 */
package pl.brivinor.wykop.activities;

import android.view.View;
import android.widget.Toast;

import pl.brivinor.wykop.R;

class SignInEasterEggListener implements View.OnClickListener {
    final SignInActivity signInActivity;

    SignInEasterEggListener(SignInActivity signInActivity) {
        this.signInActivity = signInActivity;
    }

    @Override
    public void onClick(View view) {
        signInActivity.retryCount++;

        // Counts of 5, 10, 15 and so on show the toast; the counter is not reset here.
        if(signInActivity.retryCount % 5 == 0) {
            Toast.makeText(signInActivity.getApplicationContext(), signInActivity.getString(R.string.easteregg), Toast.LENGTH_SHORT).show();
        }
    }
}
