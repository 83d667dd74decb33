package com.melvimex.bloodsugardiary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Launcher and main screen. Until Congrats clears "firstrun" it sends the user into the setup flow
 * at Hello. Afterwards it logs readings, lists them and opens the graphs.
 */
public class Main4Activity extends AppCompatActivity {
    EditText mgdl;
    EditText mmol;
    EditText pulse;
    Button save;
    Button graphs;
    ListView list;
    SharedPreferences sharedPreferences;
    private DatabaseHandler db;
    public static final String mypreference = "mypref";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // An unset flag reads as true, so a fresh install starts the setup flow.
        if (sharedPreferences.getBoolean("firstrun", true)) {
            finish();
            startActivity(new Intent(Main4Activity.this, Hello.class));
            return;
        }
        setContentView(R.layout.activity_main4);
        db = new DatabaseHandler(this);
        mgdl = findViewById(R.id.mgdl);
        mmol = findViewById(R.id.mmol);
        pulse = findViewById(R.id.pulse);
        save = findViewById(R.id.save);
        graphs = findViewById(R.id.graphs);
        list = findViewById(R.id.list);
        list.setAdapter(new CustomListAdapter(this, db.GetAllBpLogs()));
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mgdl.getText().toString().equals("") || mmol.getText().toString().equals("")) {
                    Toast.makeText(Main4Activity.this, "Enter your blood sugar", Toast.LENGTH_SHORT).show();
                    return;
                }
                // MG/DL is kept as systolic and Mmol/L as diastolic; an empty pulse is stored as "".
                String dateTime = new SimpleDateFormat("dd/MM/yyyy hh:mm aa").format(new Date());
                db.addBP(new BloodPressure(pulse.getText().toString(), mgdl.getText().toString(),
                        mmol.getText().toString(), dateTime));
                mgdl.setText("");
                mmol.setText("");
                pulse.setText("");
                list.setAdapter(new CustomListAdapter(Main4Activity.this, db.GetAllBpLogs()));
            }
        });
        graphs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main4Activity.this, week.class));
            }
        });
    }
}
