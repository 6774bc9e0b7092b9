/*
 * Opens the hosted agreement page through an ACTION_VIEW intent, so the system picks an installed
 * app able to show that web address.
 */
package com.lorvovan.together.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 同意隐私协议监听器
 * 
 */
final class SignAgreementClickListener implements View.OnClickListener {
    final SignFragment2 fragment;

    SignAgreementClickListener(SignFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Uri uri = Uri.parse("http://agreement.example/agree.html");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        fragment.startActivity(intent);
    }
}
