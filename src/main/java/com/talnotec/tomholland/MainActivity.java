package com.talnotec.tomholland;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talnotec.tomholland.fakecall.adapter.FakeAdapter;

public class MainActivity extends AppCompatActivity {

    private Button mulai;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The call screen opens the front camera, which needs the permission granted at run time.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The answer is not awaited, so a tap on mulai can start the call before the
            // permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }

        mulai = findViewById(R.id.mulai);

        // Fills the caller's data from the app's own resources and starts the fake video call.
        mulai.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // These must be set before startActivity, because the call screen reads them when
                // it is created. They stay set for later calls.
                FakeAdapter.judul = getString(R.string.judul);
                FakeAdapter.gambar = getString(R.string.gambar);
                FakeAdapter.video = getString(R.string.video);
                Intent intent = new Intent(MainActivity.this, WAVideoCallActivity.class);
                startActivity(intent);
            }
        });
    }
}
