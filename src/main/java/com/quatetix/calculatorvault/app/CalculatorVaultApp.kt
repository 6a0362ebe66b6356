package com.quatetix.calculatorvault.app

import android.app.Application

/** The application object: it creates the program's shared objects once per process. */
class CalculatorVaultApp : Application()
