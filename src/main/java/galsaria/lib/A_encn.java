/*
 * Practice screen that runs model_choice_new as it stands.
 */
package galsaria.lib;

public class A_encn extends model_choice_new {

}
