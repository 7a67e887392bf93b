package com.calteto.radioseithigal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the theme names that HomeNew knows. A pick is stored where HomeNew reads it, the "Prefs"
 * file under its themeKey "", and HomeNew is created anew so that applyTheme shows it.
 */
public class ChangeTheme extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_theme);

        final String[] themes = getResources().getStringArray(R.array.themes);
        ListView list = findViewById(R.id.themes);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, themes));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getSharedPreferences("Prefs", MODE_PRIVATE).edit().putString("", themes[position]).commit();
                Intent intent = new Intent(ChangeTheme.this, HomeNew.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
