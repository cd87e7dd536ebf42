/*
 * Shows a fixed mobile web page in a WebView. onCreateView inflates the layout and finds the
 * WebView; then onActivityCreated, which runs after it, enables JavaScript, installs
 * FindCarWebViewClient and loads the page.
 */
package com.zenvorio.carlife.information;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenvorio.carlife.R;
import com.tencent.stat.StatService;

public class InformationFindCar extends Fragment{

    Context context;
    WebView webView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // configureWebView must run before loadUrl so JavaScript and the client apply to the first
        // load.
        configureWebView();
        webView.loadUrl("http://car.m.autohome.com.cn/#pvareaid=100235");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_information_find, null);
        webView = (WebView) view.findViewById(R.id.webView_information_find);
        return view;
    }

    private void configureWebView(){
        webView.getSettings().setJavaScriptEnabled(true);//允许使用js
        webView.setWebViewClient(new FindCarWebViewClient(this));
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // Visibility changes and onPause/onResume each pair begin and end tracking under the same
        // page name.
        if(!isHidden){
            StatService.trackBeginPage(context, context.getString(R.string.count_InformationFindCar_fragment));
        }
        else{
            StatService.trackEndPage(context, context.getString(R.string.count_InformationFindCar_fragment));
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.trackEndPage(context, context.getString(R.string.count_InformationFindCar_fragment));
    }
    @Override
    public void onResume() {
        super.onResume();
        StatService.trackBeginPage(context, context.getString(R.string.count_InformationFindCar_fragment));
    }
}
