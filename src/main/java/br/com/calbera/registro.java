/*
 * Holds shared state; tom records the selected tone, starting at 1.
 */
package br.com.calbera;

public class registro {

	int modelo, placar, meta, point, marcar;
	int[] vetor = new int[24];
	int tom;
	
public registro ()
{ 
	point=0;
	modelo=0;
	tom = 1 ;
	for (int i = 0; i < 24; i++) {
		vetor[i] = 0;
	}
}
}
