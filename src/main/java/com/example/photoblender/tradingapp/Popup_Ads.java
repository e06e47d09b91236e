package com.example.photoblender.tradingapp;

/**
 * An app shown in the home screen's popup; it has the same keys as a trending app.
 */
public class Popup_Ads extends Trending_Apps {
}
