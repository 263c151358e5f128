/*
 * Click handler that forwards a tap to the sign-in activity's login action; it holds only that
 * activity reference.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class SignInLoginClickListener implements View.OnClickListener {

    final SignInActivity signInActivity;

    SignInLoginClickListener(SignInActivity signInActivity) {
        this.signInActivity = signInActivity;
    }

    @Override
    public void onClick(View view) {
        signInActivity.loginAction();
    }
}
