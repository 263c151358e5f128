/*
 * Click handler that forwards a tap to the sign-in activity's continue action, holding nothing but
 * that activity reference.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class SignInContinueClickListener implements View.OnClickListener {
    final SignInActivity signInActivity;

    SignInContinueClickListener(SignInActivity signInActivity) {
        this.signInActivity = signInActivity;
    }

    @Override
    public void onClick(View view) {
        signInActivity.continueAction();
    }
}
