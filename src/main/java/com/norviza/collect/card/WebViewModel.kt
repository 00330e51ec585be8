/*
 * Declares an empty ViewModel that holds no state and defines no methods.
 */
package com.norviza.collect.card

import androidx.lifecycle.ViewModel

class WebViewModel  : ViewModel() {
}
