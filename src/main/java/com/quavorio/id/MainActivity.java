/*
 * Declares an empty activity, the one the splash screen opens next.
 */
package com.quavorio.id;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
}
